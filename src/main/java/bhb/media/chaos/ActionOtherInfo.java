/*
 * Plain mutable holder for an index, class and object ids, and a type.
 */
package bhb.media.chaos;

public final class ActionOtherInfo {

    public int index;
    public String classId;
    public String objectId;
    public int type;
    
}
