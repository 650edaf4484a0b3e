package jp.co.ralsafen.nsdev.mini4wdlaptimerv2;

/**
 * One row of the lap editor: the lap's index in taInfo.laps.
 */
public class editLap_InflaterData {
    private int index = 0;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
