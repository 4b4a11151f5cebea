package tsou.lib.util;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyDialog extends DialogFragment {

	/**
	 * Title and text travel in the arguments bundle so the framework can rebuild the dialog after
	 * it recreates the fragment.
	 */
	public static MyDialog newInstance(String title, String content) {
		MyDialog fragment = new MyDialog();
		Bundle args = new Bundle();
		args.putString("dialog", content);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder timeDialog = new AlertDialog.Builder(getActivity());
		timeDialog.setTitle(getArguments().getString("title"));
		timeDialog.setMessage(getArguments().getString("dialog"));
		// The listener does nothing. Clicking the button only dismisses the dialog, which
		// AlertDialog does by default.
		timeDialog.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		return timeDialog.create();
	}
}
