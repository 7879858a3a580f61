/*
 * Changes a file's owner and group through a dialog with two spinners over one list of user ids.
 * get builds that list from a fixed table of system ids followed by one entry per installed app
 * id, and both spinners share one adapter, so a spinner position indexes owners directly. The
 * constructor preselects the file's current owner and group by label; on OK, FileCommands.setOwner
 * runs only if a selection moved from that start.
 */
package app.file;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import app.fileops.FileCommands;
import app.fileops.LayoutDialog;
import app.prinotor.Main;
import bin.mv.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Owner implements View.OnClickListener {
	private LayoutDialog dialog;
	private Spinner ownerSpinner, groupSpinner;
	private View okButton;
	private String path;
	private int ownerIndex, groupIndex;
	private ArrayList<OwnerItem> owners;

	public Owner(FileInfo fileInfo) {
		path = fileInfo.Path + fileInfo.Name;

		dialog = new LayoutDialog(R.layout.owner);
		okButton = dialog.findViewById(R.id.ok);
		okButton.setOnClickListener(this);
		dialog.findViewById(R.id.cancel).setOnClickListener(this);
		ownerSpinner = (Spinner) dialog.findViewById(R.id.spinner1);
		groupSpinner = (Spinner) dialog.findViewById(R.id.spinner2);
		owners = get();
		// Each entry reads as id - label, such as 1000 - system.
		String[] strings = new String[owners.size()];
		for (int i = 0; i < strings.length; i++) {
			OwnerItem o = owners.get(i);
			strings[i] = o.id + " - " + o.label;
		}
		ArrayAdapter aa = new ArrayAdapter(Main.m,
				android.R.layout.simple_spinner_item, strings);
		aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ownerSpinner.setAdapter(aa);
		groupSpinner.setAdapter(aa);

		// indexOf returns 0 for an unknown name, the first entry that the spinner shows then, so
		// that OK without a change leaves the file as it is.
		ownerIndex = indexOf(fileInfo.owner);
		ownerSpinner.setSelection(ownerIndex);
		groupIndex = indexOf(fileInfo.group);
		groupSpinner.setSelection(groupIndex);

		((TextView) dialog.findViewById(R.id.title)).setText(fileInfo.Name);

		dialog.show();
	}

	/**
	 * Finds the first entry whose label equals the name, so lookup is by label and not by numeric
	 * id; a null name matches nothing.
	 */
	private int indexOf(String label) {
		int c = owners.size();
		for (int i = 0; i < c; i++) {
			OwnerItem o = owners.get(i);
			if (o.label.equals(label))
				return i;
		}
		return 0;
	}

	public ArrayList<OwnerItem> get() {
		// System ids come first in a fixed order, from root at 0 to nobody at 9999.
		ArrayList<OwnerItem> systemItems = new ArrayList<OwnerItem>();
		systemItems.add(new OwnerItem(this, 0, "root"));
		systemItems.add(new OwnerItem(this, 1000, "system"));
		systemItems.add(new OwnerItem(this, 1001, "radio"));
		systemItems.add(new OwnerItem(this, 1002, "bluetooth"));
		systemItems.add(new OwnerItem(this, 1003, "graphics"));
		systemItems.add(new OwnerItem(this, 1004, "input"));
		systemItems.add(new OwnerItem(this, 1005, "audio"));
		systemItems.add(new OwnerItem(this, 1006, "camera"));
		systemItems.add(new OwnerItem(this, 1007, "log"));
		systemItems.add(new OwnerItem(this, 1008, "compass"));
		systemItems.add(new OwnerItem(this, 1009, "mount"));
		systemItems.add(new OwnerItem(this, 1010, "wifi"));
		systemItems.add(new OwnerItem(this, 1011, "adb"));
		systemItems.add(new OwnerItem(this, 1012, "install"));
		systemItems.add(new OwnerItem(this, 1013, "media"));
		systemItems.add(new OwnerItem(this, 1014, "dhcp"));
		systemItems.add(new OwnerItem(this, 1015, "sdcard_rw"));
		systemItems.add(new OwnerItem(this, 1016, "vpn"));
		systemItems.add(new OwnerItem(this, 1017, "keystore"));
		systemItems.add(new OwnerItem(this, 1018, "usb"));
		systemItems.add(new OwnerItem(this, 1019, "drm"));
		systemItems.add(new OwnerItem(this, 1021, "gps"));
		systemItems.add(new OwnerItem(this, 1023, "media_rw"));
		systemItems.add(new OwnerItem(this, 1024, "mtp"));
		systemItems.add(new OwnerItem(this, 1026, "drmrpc"));
		systemItems.add(new OwnerItem(this, 1027, "nfc"));
		systemItems.add(new OwnerItem(this, 2000, "shell"));
		systemItems.add(new OwnerItem(this, 2001, "cache"));
		systemItems.add(new OwnerItem(this, 2002, "diag"));
		systemItems.add(new OwnerItem(this, 3001, "net_bt_admin"));
		systemItems.add(new OwnerItem(this, 3002, "net_bt"));
		systemItems.add(new OwnerItem(this, 3003, "inet"));
		systemItems.add(new OwnerItem(this, 3004, "net_raw"));
		systemItems.add(new OwnerItem(this, 3005, "net_admin"));
		systemItems.add(new OwnerItem(this, 3006, "net_bw_stats"));
		systemItems.add(new OwnerItem(this, 3007, "net_bw_acct"));
		systemItems.add(new OwnerItem(this, 9998, "misc"));
		systemItems.add(new OwnerItem(this, 9999, "nobody"));

		ArrayList<OwnerItem> appItems = new ArrayList<OwnerItem>();
		StringBuffer ids = new StringBuffer("*");
		String label;
		PackageManager pm = Main.m.getPackageManager();
		List<ApplicationInfo> applicationInfoList = pm
				.getInstalledApplications(0);
		for (ApplicationInfo AppInfo : applicationInfoList) {
			// Ids under Process.FIRST_APPLICATION_UID, 10000, are skipped so only app ids are
			// added here.
			if (AppInfo.uid < Process.FIRST_APPLICATION_UID)
				continue;
			// ids is a star-delimited record of uids already added, so apps sharing one uid yield
			// one entry; the stars keep matches whole: after 10012 the text is *10012*, and a
			// search for *1001* finds nothing.
			if (ids.indexOf("*" + AppInfo.uid + "*") != -1)
				continue;
			else {
				ids.append(AppInfo.uid).append("*");
				// Labels count up from the first app id: uid 10057 becomes app_57.
				label = "app_" + (AppInfo.uid - Process.FIRST_APPLICATION_UID);
				appItems.add(new OwnerItem(this, AppInfo.uid, label));
			}
		}
		// Only app entries are sorted, so the system block keeps its table order ahead of them.
		Collections.sort(appItems, new OwnerItemComparator(this));

		systemItems.addAll(appItems);
		appItems.clear();

		return systemItems;
	}

	public void onClick(View v) {
		if (v == okButton) {
			// Either spinner moving is enough; both values are then sent, so an untouched one is
			// passed at its current setting.
			if (ownerIndex != ownerSpinner.getSelectedItemPosition()
					|| groupIndex != groupSpinner.getSelectedItemPosition()) {
				OwnerItem item=owners.get(ownerSpinner
						.getSelectedItemPosition());
				OwnerItem item2=owners.get(groupSpinner
						.getSelectedItemPosition());
				// setOwner gets the owner by label and the group by numeric id; its result picks
				// the success or failure message.
				boolean b= FileCommands.setOwner(path, item.label, item2.id);
				Main.message(b ? R.string.ch_s : R.string.ch_f);
			}
			dialog.dismiss();
		} else
			dialog.dismiss();
	}
}
