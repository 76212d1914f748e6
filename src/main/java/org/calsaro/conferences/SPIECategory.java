/*
 * Holds one category row: its section and title, a numeric type and id, and its database row id,
 * set directly or through the full constructor.
 */
package org.calsaro.conferences;

public class SPIECategory {
    public long rowId;
    public String section;
    public String title;
    public int type;
    public int id;

    public SPIECategory (){
    }

    public SPIECategory(String section,String title,int type,int id,long rowId){
        this.section = section;
        this.title = title;
        this.type = type;
        this.id = id;
        this.rowId = rowId;
    }
}
