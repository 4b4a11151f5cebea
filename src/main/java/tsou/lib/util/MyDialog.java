package tsou.lib.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

@TargetApi(11)
public class MyDialog extends DialogFragment {

	/**
	 * Title and message go into the arguments Bundle so they survive the fragment being
	 * re-created.
	 */
	public static MyDialog newInstance(String title, String dialog) {
		MyDialog frag = new MyDialog();
		Bundle args = new Bundle();
		args.putString("dialog", dialog);
		args.putString("title", title);
		frag.setArguments(args);
		return frag;
	}

	@TargetApi(11)
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		builder.setTitle(getArguments().getString("title"));
		builder.setMessage(getArguments().getString("dialog"));
		// The listener is empty. AlertDialog closes itself when a button is clicked.
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return builder.create();
	}
}
