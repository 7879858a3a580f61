/*
 * Builds a per-depth index of class paths and lists the entries under the browse position held in
 * ClassList.path and ClassList.dep. The constructor splits each path on "/" and records every
 * segment at its depth, keyed by its full prefix, with its parent prefix as value. listChildren
 * takes the map for the current depth, keeps entries whose parent equals the joined stack, strips
 * the parent part and sorts with DirFirstComparator. popPath and currentPath work on the same
 * shared stack, so dep and path must move together.
 */
package app.prinotor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

final class PathTree {
	List levels;
	Comparator comparator = new DirFirstComparator(this);

	// One map per path depth; each entry maps a class or directory path to its parent prefix.
	public PathTree(Set set) {
		// Initialises the shared browse stack only on first use and leaves an existing position
		// untouched.
		if(ClassList.path==null){
			ClassList.path = new Stack<String>();
			ClassList.dep = 0;
		}
		HashMap classMap = ClassList.classMap;
		levels = new ArrayList();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			String cp = (String)it.next();
			String sp[] = cp.split("/");
			int depp = 0;
			String prepath = "";
			for (String name : sp) {
				if (depp >= levels.size()) {
					Map m = new HashMap();
					// A segment is stored as a class, without a trailing "/", only if it is the
					// last segment and the full name is in classMap. For "a/b/C" in classMap this
					// gives "a/"→"" at depth 0, "a/b/"→"a/" at depth 1 and "a/b/C"→"a/b/" at depth
					// 2.
					if (classMap.containsKey(prepath + name) && (depp + 1) == sp.length)
						m.put(prepath + name, prepath);
					else
						m.put(prepath + name + "/", prepath);
					levels.add(m);
					prepath += name + "/";
				} else {
					Map m = (Map)levels.get(depp);
					if (classMap.containsKey(prepath + name) && (depp + 1) == sp.length)
						m.put(prepath + name, prepath);
					else
						m.put(prepath + name + "/", prepath);
					prepath += name + "/";
				}
				depp++;
			}
		}
	}

	/**
	 * At depth 0 this returns null and leaves the stack alone, so the root is never popped.
	 */
	public static String popPath() {
		String p = null;
		if (ClassList.dep > 0) {
			ClassList.dep--;
			p = ClassList.path.pop();
		}
		return p;
	}

	/**
	 * Joins stack entries from bottom to top; entries "a/" and "b/" yield "a/b/".
	 */
	public static String currentPath() {
		StringBuilder s = new StringBuilder();
		Iterator<String> i = ClassList.path.iterator();
		while (i.hasNext()) {
			s.append(i.next());
		}
		return s.toString();
	}

	public final List<String> listChildren() {
		Map m = null;
		List<String> ls = new ArrayList<String>();
		// When dep is past the deepest level, pops until a level exists. With no levels, or a
		// negative dep, the loop is skipped and an empty list is returned.
		while (ClassList.dep >= 0 && levels.size() > 0) {
			m = ClassList.dep < levels.size() ? (Map) levels.get(ClassList.dep) : null;
			if(m!=null)break;
			popPath();
		}
		String p = currentPath();
		if (m != null) {
			Iterator it = m.keySet().iterator();
			while (it.hasNext()) {
				String st = (String) it.next();
				if (p.equals(m.get(st))) {
					int i;
					// For a directory the search starts before its trailing "/": "a/b/" keeps
					// "b/", and the class "a/b/C" keeps "C".
					if (st.endsWith("/"))
						i = st.lastIndexOf("/", st.length() - 2);
					else
						i = st.lastIndexOf("/");
					if (i != -1)
						st = st.substring(i + 1);
					ls.add(st);
				}
			}
		} else
			return ls;
		Collections.sort(ls, comparator);
		return ls;
	}

}
