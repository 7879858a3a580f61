// Stand-in for the outside dex library's class data editor: removes methods from a class.
package dex.editor;

import dex.item.DexData;

public class ClassDataEditor extends DexData {
	public void removeDirectMethod(int i) {
		directMethods.remove(i);
	}

	public void removeVirtualMethod(int i) {
		virtualMethods.remove(i);
	}
}
