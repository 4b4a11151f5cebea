package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import tsou.lib.base.TsouViewActivity;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.view.BaseView;
import tsou.lib.view.MenuView;
import tsou.lib.view.TsouListView;

public class TsouListActivity extends TsouViewActivity {
	private String mType;
	private String mTypeID;
	private String mChid;
	
	private Button btn_left;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		if(TypeConstant.MENU.equals(mType) && "0".equals(mTypeID)) {
			mView = new MenuView(mContext);
			setContentView(mView.getView());
		} else {
			String className = "tsou.view.List"+HelpClass.firstLetterToUpper(mType)+mTypeID;
			String classNameWithChid = "tsou.view.List"+HelpClass.firstLetterToUpper(mType)+mTypeID+"_"+mChid;
			injectView(className, classNameWithChid);
			// Neither named class could be built, so the generic list view is used.
			if(mView==null) {
				mView = new TsouListView(mContext, getIntent());
			}
			setContentView(mView.getView());
		}
	}
	
	// Uses the first listed class that can be loaded and built with a Context
	private void injectView(String... className) {
		// Names are tried in order and the loop stops at the first view built, so the class
		// without the chid suffix wins when both exist. Any failure to load or construct is
		// swallowed and the next name is tried.
		for(int i = 0; i<className.length && mView == null; i++) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends BaseView> clazz = (Class<? extends BaseView>) Class.forName(className[i]);
				mView = clazz.getConstructor(Context.class).newInstance(mContext);
			} catch(Exception e) {
			}
		}
	}
	
	private void init() {
		Intent intent = getIntent();
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
		mChid = intent.getStringExtra("ExtraChid");
		// Missing extras become empty strings so the class names never contain the text "null".
		mType = mType==null?"":mType;
		mTypeID = mTypeID==null?"":mTypeID;
		mChid = mChid==null?"":mChid;
	}

	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
