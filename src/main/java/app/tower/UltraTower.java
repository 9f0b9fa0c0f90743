/*
 * Holds one tower's configuration and status as public mutable fields, with equality, hashing and
 * a text form built from every field. Construction runs through a chain: the no-argument
 * constructor delegates to the int constructor, which passes a fixed set of defaults to the full
 * constructor that assigns all fields. equals, hashCode and toString each visit the same fields in
 * declaration order, so adding a field means updating all three and the full constructor.
 */
package app.tower;

import kotlin.jvm.internal.Intrinsics;

/**
 * Settings and state of one tower device.
 */
public final class UltraTower {
    /**
     * Every field is public and mutable; changing one after the object is placed in a hash-based
     * collection changes its hashCode and can leave it unfindable there.
     */
    public long towerId;
    public String towerMACDevice;
    public int towerVersion;
    public String towerTitle;
    public boolean misterEnable;
    public int misterFrequency;
    public int misterOnCycle;
    public int misterOffCycle;
    public boolean enableTempAmb;
    public boolean enableTempRoot;
    public boolean enableTempTank;
    public boolean isFirstUseTempTank;
    public double offsetTempTank;
    public double offsetTempAmb;
    public double offsetTempRoot;
    public boolean enableThingSpeak;
    public boolean enablepH;
    public int pHCalib4;
    public int pHCalib9;
    public boolean pHTowerIsCalib;
    public boolean enableEC;
    public String arrayECCalibJson;
    public boolean ecTowerIsCalib;
    public String ssid;
    public String thingspeakApiKey;
    public long thingspeakChannel;
    public int brewCalibSupport;
    public boolean brewStatus;
    public int brewQuality;

    /**
     * Builds a tower with the defaults listed in the int constructor.
     */
    public UltraTower() {
        this(0);
    }

    /**
     * The argument is never read, so every call produces the same defaults: empty strings for MAC,
     * title, EC calibration JSON, SSID and API key; zeros for id, version, cycles, offsets and
     * channel; -1 for both pH calibration values and brewQuality; 2 for brewCalibSupport; 108000
     * for misterFrequency; and true only for isFirstUseTempTank.
     */
    public UltraTower(int ignored) {
        this(0, "", 0, "",
             false, 108000, 0, 0,
             false, false, false, true,
                0.0, 0.0, 0.0,
             false, false,
             -1, -1, false,
             false, "", false,
             "", "",
             0, 2, false, -1);
    }

    /**
     * Assigns each argument to the field of the same name without checks, so null strings and
     * out-of-range numbers are stored exactly as given; the parameter order matches the field
     * declaration order.
     */
    public UltraTower(long towerId,
                      String towerMACDevice,
                      int towerVersion,
                      String towerTitle,
                      boolean misterEnable, int misterFrequency, int misterOnCycle, int misterOffCycle,
                      boolean enableTempAmb, boolean enableTempRoot, boolean enableTempTank, boolean isFirstUseTempTank,
                      double offsetTempTank, double offsetTempAmb, double offsetTempRoot,
                      boolean enableThingSpeak,
                      boolean enablepH,
                      int pHCalib4,
                      int pHCalib9,
                      boolean pHTowerIsCalib,
                      boolean enableEC,
                      String arrayECCalibJson,
                      boolean ecTowerIsCalib,
                      String ssid,
                      String thingspeakApiKey, long thingspeakChannel,
                      int brewCalibSupport, boolean brewStatus, int brewQuality) {
        this.towerId = towerId;
        this.towerMACDevice = towerMACDevice;
        this.towerVersion = towerVersion;
        this.towerTitle = towerTitle;
        this.misterEnable = misterEnable;
        this.misterFrequency = misterFrequency;
        this.misterOnCycle = misterOnCycle;
        this.misterOffCycle = misterOffCycle;
        this.enableTempAmb = enableTempAmb;
        this.enableTempRoot = enableTempRoot;
        this.enableTempTank = enableTempTank;
        this.isFirstUseTempTank = isFirstUseTempTank;
        this.offsetTempTank = offsetTempTank;
        this.offsetTempAmb = offsetTempAmb;
        this.offsetTempRoot = offsetTempRoot;
        this.enableThingSpeak = enableThingSpeak;
        this.enablepH = enablepH;
        this.pHCalib4 = pHCalib4;
        this.pHCalib9 = pHCalib9;
        this.pHTowerIsCalib = pHTowerIsCalib;
        this.enableEC = enableEC;
        this.arrayECCalibJson = arrayECCalibJson;
        this.ecTowerIsCalib = ecTowerIsCalib;
        this.ssid = ssid;
        this.thingspeakApiKey = thingspeakApiKey;
        this.thingspeakChannel = thingspeakChannel;
        this.brewCalibSupport = brewCalibSupport;
        this.brewStatus = brewStatus;
        this.brewQuality = brewQuality;
    }

    /**
     * Two towers are equal only when every field matches; the instanceof test also rejects null,
     * and because the class is final no subclass can make the comparison asymmetric.
     */
    @Override
    public final boolean equals(Object other) {
        // The same reference short-circuits the field-by-field comparison.
        if (this == other) return true;
        if (!(other instanceof UltraTower)) return false;

        UltraTower that = (UltraTower) other;

        if (this.towerId != that.towerId) return false;
        // Intrinsics.areEqual compares strings null-safely, so two null values count as equal
        // here.
        if (!Intrinsics.areEqual(this.towerMACDevice, that.towerMACDevice)) return false;
        if (this.towerVersion != that.towerVersion) return false;
        if (!Intrinsics.areEqual(this.towerTitle, that.towerTitle)) return false;
        if (this.misterEnable != that.misterEnable) return false;
        if (this.misterFrequency != that.misterFrequency) return false;
        if (this.misterOnCycle != that.misterOnCycle) return false;
        if (this.misterOffCycle != that.misterOffCycle) return false;
        if (this.enableTempAmb != that.enableTempAmb) return false;
        if (this.enableTempRoot != that.enableTempRoot) return false;
        if (this.enableTempTank != that.enableTempTank) return false;
        if (this.isFirstUseTempTank != that.isFirstUseTempTank) return false;
        if (this.offsetTempTank != that.offsetTempTank) return false;
        if (this.offsetTempAmb != that.offsetTempAmb) return false;
        if (this.offsetTempRoot != that.offsetTempRoot) return false;
        if (this.enableThingSpeak != that.enableThingSpeak) return false;
        if (this.enablepH != that.enablepH) return false;
        if (this.pHCalib4 != that.pHCalib4) return false;
        if (this.pHCalib9 != that.pHCalib9) return false;
        if (this.pHTowerIsCalib != that.pHTowerIsCalib) return false;
        if (this.enableEC != that.enableEC) return false;
        if (!Intrinsics.areEqual(this.arrayECCalibJson, that.arrayECCalibJson)) return false;
        if (this.ecTowerIsCalib != that.ecTowerIsCalib) return false;
        if (!Intrinsics.areEqual(this.ssid, that.ssid)) return false;
        if (!Intrinsics.areEqual(this.thingspeakApiKey, that.thingspeakApiKey)) return false;
        if (this.thingspeakChannel != that.thingspeakChannel) return false;
        if (this.brewCalibSupport != that.brewCalibSupport) return false;
        if (this.brewStatus != that.brewStatus) return false;
        // The last field decides the result directly, because any earlier mismatch has already
        // returned false.
        return this.brewQuality == that.brewQuality;
    }

    /**
     * Combines the fields in declaration order using the usual multiply-by-31 scheme; int overflow
     * wraps silently, which is harmless for a hash. Equal objects must hash equally, so the set of
     * fields here has to stay in step with equals.
     */
    @Override
    public final int hashCode() {
        long towerId = this.towerId;
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half; for towerId
        // = 1L << 32 the folded value is 0x100000001, which casts to 1.
        int hash = (int) ((towerId ^ (towerId >>> 32)));
        // hashCode is called directly on the string fields, so towerMACDevice, towerTitle,
        // arrayECCalibJson, ssid and thingspeakApiKey must be non-null when hashing, even though
        // equals accepts nulls.
        hash = hash * 31 + this.towerMACDevice.hashCode();
        hash = hash * 31 + this.towerVersion;
        hash = hash * 31 + this.towerTitle.hashCode();
        // Each boolean adds 1 for true and 0 for false; for example, a running hash of 7 becomes 7
        // * 31 + 1 = 218 when misterEnable is true.
        hash = hash * 31 + (this.misterEnable ? 1 : 0);
        hash = hash * 31 + this.misterFrequency;
        hash = hash * 31 + this.misterOnCycle;
        hash = hash * 31 + this.misterOffCycle;
        hash = hash * 31 + (this.enableTempAmb ? 1 : 0);
        hash = hash * 31 + (this.enableTempRoot ? 1 : 0);
        hash = hash * 31 + (this.enableTempTank ? 1 : 0);
        hash = hash * 31 + (this.isFirstUseTempTank ? 1 : 0);

        // Each double is hashed from its raw IEEE bit pattern, folded to 32 bits in the same way
        // as the id.
        long offsetTempTankBits = Double.doubleToLongBits(this.offsetTempTank);
        hash = hash * 31 + (int) ((offsetTempTankBits ^ (offsetTempTankBits >>> 32)));

        long offsetTempAmbBits = Double.doubleToLongBits(this.offsetTempAmb);
        hash = hash * 31 + (int) ((offsetTempAmbBits ^ (offsetTempAmbBits >>> 32)));

        long offsetTempRootBits = Double.doubleToLongBits(this.offsetTempRoot);
        hash = hash * 31 + (int) ((offsetTempRootBits ^ (offsetTempRootBits >>> 32)));

        hash = hash * 31 + (this.enableThingSpeak ? 1 : 0);
        hash = hash * 31 + (this.enablepH ? 1 : 0);
        hash = hash * 31 + this.pHCalib4;
        hash = hash * 31 + this.pHCalib9;
        hash = hash * 31 + (this.pHTowerIsCalib ? 1 : 0);
        hash = hash * 31 + (this.enableEC ? 1 : 0);
        hash = hash * 31 + this.arrayECCalibJson.hashCode();
        hash = hash * 31 + (this.ecTowerIsCalib ? 1 : 0);
        hash = hash * 31 + this.ssid.hashCode();
        hash = hash * 31 + this.thingspeakApiKey.hashCode();

        // The channel is folded in the same way as towerId; a channel of 5 contributes 5, since
        // its high half is zero.
        long thingspeakChannelHash = this.thingspeakChannel;
        hash = hash * 31 + (int) ((thingspeakChannelHash ^ (thingspeakChannelHash >>> 32)));

        hash = hash * 31 + this.brewCalibSupport;
        hash = hash * 31 + (this.brewStatus ? 1 : 0);
        hash = hash * 31 + this.brewQuality;

        return hash;
    }

    /**
     * Lists every field as name=value in declaration order, wrapped in UltraTower(...); string
     * fields are printed as they are, and a null field appears as the word null.
     */
    @Override
    public final String toString() {
        return "UltraTower(towerId=" + towerId
                + ", towerMACDevice=" + towerMACDevice
                + ", towerVersion=" + towerVersion
                + ", towerTitle=" + towerTitle
                + ", misterEnable=" + misterEnable
                + ", misterFrequency=" + misterFrequency
                + ", misterOnCycle=" + misterOnCycle
                + ", misterOffCycle=" + misterOffCycle
                + ", enableTempAmb=" + enableTempAmb
                + ", enableTempRoot=" + enableTempRoot
                + ", enableTempTank=" + enableTempTank
                + ", isFirstUseTempTank=" + isFirstUseTempTank
                + ", offsetTempTank=" + offsetTempTank
                + ", offsetTempAmb=" + offsetTempAmb
                + ", offsetTempRoot=" + offsetTempRoot
                + ", enableThingSpeak=" + enableThingSpeak
                + ", enablepH=" + enablepH
                + ", pHCalib4=" + pHCalib4 + ", pHCalib9="
                + pHCalib9
                + ", pHTowerIsCalib=" + pHTowerIsCalib
                + ", enableEC=" + enableEC
                + ", arrayECCalibJson=" + arrayECCalibJson
                + ", ecTowerIsCalib=" + ecTowerIsCalib
                + ", ssid=" + ssid
                + ", thingspeakApiKey=" + thingspeakApiKey
                + ", thingspeakchannel=" + thingspeakChannel
                + ", brewCalibSupport=" + brewCalibSupport
                + ", brewStatus=" + brewStatus
                + ", brewQuality=" + brewQuality
                + ')';
    }
}
