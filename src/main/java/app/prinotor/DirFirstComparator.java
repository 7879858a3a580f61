package app.prinotor;

import java.util.Comparator;

/**
 * Directories sort before classes, and names with the same kind sort case-insensitively.
 */
final class DirFirstComparator implements Comparator {
    DirFirstComparator(PathTree owner) {
        tree = owner;
    }

    public final int compare(Object obj, Object obj1)
    {
        String s = (String)obj;
        String s1 = (String)obj1;
        PathTree owner = tree;
        if(s.endsWith("/"))
        {
            PathTree leftDirOwner = tree;
            if(!s1.endsWith("/"))
                return -1;
        }
        PathTree rightCheckOwner = tree;
        if(!s.endsWith("/"))
        {
            PathTree rightDirOwner = tree;
            if(s1.endsWith("/"))
                return 1;
        }
        return s.toLowerCase().compareTo(s1.toLowerCase());
    }

    final PathTree tree;
}
