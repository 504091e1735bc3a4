/*
 * Holds one list entry's kind string, which starts empty.
 */
package frame;

public class ItemEntry {

    public String kind;


    public ItemEntry() {
        this.kind = "";
    }



}
