/*
 * A dialog for picking a quantity from 1 to 999, either by typing or with increment and decrement
 * buttons; the value is reported through OnNumberSetListener when the positive button is pressed.
 * The EditText is the only state. Both buttons and the positive click read it back through
 * getCurrent(), which clamps it, and write it through setCurrent(), which clamps and redraws.
 */
package tsou.widget.numberpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import tsou.lib.R;

/**
 * 数量选择对话框：+/- 按钮或直接输入，点“设置”回调onNumberSet
 */
public class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

	private static final int MIN_VALUE = 1;
	private static final int MAX_VALUE = 999;

	private OnNumberSetListener mListener;
	private EditText mInputView;

	public NumberPickerDialog(Context context, int theme, int initialValue) {
		super(context, theme);
		setTitle(R.string.dialog_picker_title);
		setButton(BUTTON_POSITIVE, context.getString(R.string.dialog_set_number), this);
		// The cast picks the listener overload of setButton, since a bare null would also match
		// the Message overload. With no listener, the button just dismisses the dialog.
		setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (OnClickListener) null);

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
		View picker = view.findViewById(R.id.num_picker);
		mInputView = (EditText) picker.findViewById(R.id.numpicker_input);
		setCurrent(initialValue);
		picker.findViewById(R.id.increment).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrent(getCurrent() + 1);
			}
		});
		picker.findViewById(R.id.decrement).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrent(getCurrent() - 1);
			}
		});
		setView(view);
	}

	private void setCurrent(int value) {
		if (value < MIN_VALUE) {
			value = MIN_VALUE;
		} else if (value > MAX_VALUE) {
			value = MAX_VALUE;
		}
		mInputView.setText(String.valueOf(value));
		mInputView.setSelection(mInputView.getText().length());
	}

	/**
	 * 当前输入的数量，输入无效时取最小值
	 */
	private int getCurrent() {
		int value;
		try {
			// Empty or non-numeric text becomes 1 and out-of-range values are clamped. For
			// example, a typed 1500 is reported as 999, and incrementing it leaves 999.
			value = Integer.parseInt(mInputView.getText().toString().trim());
		} catch (NumberFormatException e) {
			value = MIN_VALUE;
		}
		if (value < MIN_VALUE) {
			value = MIN_VALUE;
		} else if (value > MAX_VALUE) {
			value = MAX_VALUE;
		}
		return value;
	}

	public void setOnNumberSetListener(OnNumberSetListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (mListener != null) {
			mListener.onNumberSet(getCurrent());
		}
	}

	public interface OnNumberSetListener {
		public void onNumberSet(int selectedNumber);
	}
}
