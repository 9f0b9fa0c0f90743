package app.tower;

import b1.s_2;
import d3.e_2;
import f3.d_2;

/**
 * Every method but observeTowers takes a d_2 typed to its result and returns Object.
 */
public interface TowerRepository {

    public abstract Object getTower(d_2<? super UltraTower> continuation);

    public abstract Object insertTower(UltraTower tower, d_2<? super Long> continuation);

    public abstract Object updateTower(UltraTower tower, d_2<? super e_2> continuation);

    public abstract s_2 observeTowers();

    public abstract Object countTowers(d_2<? super Integer> continuation);
}
