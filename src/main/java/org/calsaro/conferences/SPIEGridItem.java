package org.calsaro.conferences;

/**
 * One event placed on the day grid: row is its column of non-overlapping events, startX and endX
 * its 5-minute slots of the day (hour * 12 + minute / 5), end exclusive.
 */
public class SPIEGridItem {
    private final int row;
    private final int type;
    private final int id;
    private final String title;
    private final String location;
    private final int startX;
    private final int endX;

    public SPIEGridItem(int row, int type, int id, String title, String location, int startX, int endX) {
        this.row = row;
        this.type = type;
        this.id = id;
        this.title = title;
        this.location = location;
        this.startX = startX;
        this.endX = endX;
    }

    public int getRow() {
        return row;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLocation() {
        return location;
    }

    public int getStartX() {
        return startX;
    }

    public int getEndX() {
        return endX;
    }
}
