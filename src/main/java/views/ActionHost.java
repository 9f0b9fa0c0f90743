package views;

/**
 * A target of ActionClickListener outside its three known kinds.
 */
public interface ActionHost {
    void performAction();
}
