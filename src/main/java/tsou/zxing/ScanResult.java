package tsou.zxing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 扫码的结果显示界面
 */
@SuppressLint("NewApi")
public class ScanResult extends TsouProtocolActivity {
	
	private static final int SCANNIN_GREQUEST_CODE = 1;
    private TextView mTextView;
    private ImageView mImageView;
    private String resultText;
    private Button link_go;
    private View view;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result);
		mMainTitleView.setText("扫一扫");
		mMainLeftView.setVisibility(View.VISIBLE);

        mTextView = (TextView) findViewById(R.id.result);
        mImageView = (ImageView) findViewById(R.id.qrcode_bitmap);
        link_go = (Button) findViewById(R.id.link_go);
        setText();
	}
	
	private void setText(){
		// A missing "Extra" yields null, and the contains check below then throws.
		resultText = getIntent().getStringExtra("Extra");
        mTextView.setText(resultText);
        if (resultText.contains("http:")||resultText.contains("https:")) {
        	link_go.setVisibility(View.VISIBLE);
        	link_go.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int start = resultText.indexOf("http:");
					int secure = resultText.indexOf("https:");
					if (start < 0 || (secure >= 0 && secure < start)) {
						start = secure;
					}
					// Everything from the scheme to the end is parsed, including any trailing
					// text.
					Uri uri = Uri.parse(resultText.substring(start));
					Intent it = new Intent(Intent.ACTION_VIEW,uri);
					startActivity(it);
				}
			});
		}else {
			link_go.setVisibility(View.GONE);
		}
	}
}
