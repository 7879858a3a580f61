/*
 * Orders path entries so names ending in "/" come before the others, then case-insensitively
 * within each group; for example "b/" sorts before "A", and "a" before "B".
 */
package app.prinotor;

import java.util.Comparator;

final class DirFirstComparator implements Comparator {
    DirFirstComparator(PathTree owner) {
        tree = owner;
    }

    public final int compare(Object obj, Object obj1)
    {
        String s = (String)obj;
        String s1 = (String)obj1;
        if(s.endsWith("/"))
        {
            if(!s1.endsWith("/"))
                return -1;
        }
        if(!s.endsWith("/"))
        {
            if(s1.endsWith("/"))
                return 1;
        }
        return s.toLowerCase().compareTo(s1.toLowerCase());
    }

    final PathTree tree;
}
