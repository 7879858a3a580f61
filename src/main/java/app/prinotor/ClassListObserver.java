/*
 * Rebuilds ClassList's listing whenever its adapter is invalidated, choosing the action from
 * owner.mod, then sets the title to the current path.
 */
package app.prinotor;

import android.database.DataSetObserver;

final class ClassListObserver extends DataSetObserver {

    final ClassList owner;


    ClassListObserver(ClassList classList) {
        owner = classList;
    }


    public final void onInvalidated() {
        // 10 enters a level: depth grows and curFile is pushed before relisting. 11 pops the path
        // and relists. 12 relists in place. 13 runs the full init. Any other value only refreshes
        // the title.
        switch (owner.mod) {
        case 10:
            ClassList.dep++;
            ClassList.path.push(ClassList.curFile);
            owner.classList = owner.tree.listChildren();
            break;
        case 11:
            PathTree.popPath();
            owner.classList = owner.tree.listChildren();
            break;
        case 12:
            owner.classList = owner.tree.listChildren();
            break;
        case 13:
            owner.init();
            break;
        }
        owner.setTitle("/" + PathTree.currentPath());
    }

}
