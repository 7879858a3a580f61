package app.prinotor;

import android.view.View;
import android.widget.AdapterView;

import app.fileops.LayoutDialog;
import bin.mv.R;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ClassList owner;


    ItemLongClickListener(ClassList classList) {
        owner = classList;
    }


    public final boolean onItemLongClick(AdapterView<?> parent, View view,
            int index, long id) {
        // The rename/delete menu is shown only when the list is not showing the root rows; the event is
        // consumed either way.
        if (!owner.mAdapter.showRoot) {
            LayoutDialog dialog = new LayoutDialog(owner, R.layout.class_menu, (byte) 0);
            dialog.findViewById(R.id.rename).setOnClickListener(
                    new RenameMenuListener(this, index, dialog));
            dialog.findViewById(R.id.delete).setOnClickListener(
                    new DeleteMenuListener(this, index, dialog));
            dialog.show();
        }
        return true;
    }

}
