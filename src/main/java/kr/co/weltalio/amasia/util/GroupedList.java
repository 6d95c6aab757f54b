/*
 * Groups values under distinct keys in insertion order, using two lists kept index-aligned: items
 * at i is a key and groups at i holds its values.
 */
package kr.co.weltalio.amasia.util;

import java.util.ArrayList;
import java.util.Collections;

public class GroupedList<T1, T2> {
    ArrayList<T1> items = new ArrayList<>();
    ArrayList<ArrayList<T2>> groups = new ArrayList<>();
    
    public void clear() {
        for (ArrayList e : groups) {
            e.clear();
        }
        groups.clear();
        items.clear();
    }
    
    public T1 getItem(int i) {
        return items.get(i);
    }
    
    public ArrayList<T2> getGroup(int i) {
        return groups.get(i);
    }
    
    /**
     * An absent key gives index -1, and getGroup then throws IndexOutOfBoundsException.
     */
    public ArrayList<T2> getGroupByItem(String o) {
        return getGroup(items.indexOf(o));
    }
    
    public int size() {
       return items.size(); 
    }
    
    /**
     * Adding a,1 then b,2 then a,3 gives items [a,b] and groups [[1,3],[2]].
     */
    public void add2(T1 o, T2 k) {
        if (!items.contains(o)) {
            items.add(o);
            groups.add(new ArrayList<T2>());
        }
        
        int i = items.indexOf(o);
        groups.get(i).add(k);
    }
    
    public void reverseGroups() {
        for (ArrayList<T2> groupList : groups) {
            Collections.reverse(groupList);
        }
    }
    
}
