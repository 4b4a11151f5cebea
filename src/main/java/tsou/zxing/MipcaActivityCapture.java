/*
 * Scans QR codes and barcodes from the live camera preview and opens ScanResult with the decoded
 * text. The camera is opened in onResume and released in onPause. Preview starts right away when
 * the surface already exists, or later from surfaceCreated. Each preview frame goes to decode().
 * The first successful result sets isDecoded, detaches the frame callback, launches the result
 * screen and finishes this activity.
 */
package tsou.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;

/**
 * 扫一扫：打开相机预览，逐帧用zxing识别二维码/条码，识别到后显示结果页(ScanResult)并关闭本页
 */
public class MipcaActivityCapture extends TsouProtocolActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback {

	private SurfaceView mPreviewView;
	private Camera mCamera;
	private boolean hasSurface;
	private boolean isDecoded;
	private final MultiFormatReader mMultiFormatReader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		mMainTitleView.setText("扫一扫");
		mMainLeftView.setVisibility(View.VISIBLE);
		mPreviewView = (SurfaceView) findViewById(R.id.preview_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mToastShow.show("无法打开相机");
			finish();
			return;
		}
		mCamera.setPreviewCallback(this);
		SurfaceHolder holder = mPreviewView.getHolder();
		if (hasSurface) {
			startPreview(holder);
		} else {
			// The hasSurface check in surfaceCreated keeps a callback added again on a later
			// resume from starting the preview twice.
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// The frame callback is removed before release so that no frame is delivered for a
			// released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	private void startPreview(SurfaceHolder holder) {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			startPreview(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 相机的每一帧预览数据
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		decode(data, size.width, size.height);
	}

	/**
	 * 识别一帧NV21格式的预览数据：识别到时显示结果并返回true，没有二维码时返回false
	 */
	public boolean decode(byte[] data, int width, int height) {
		if (isDecoded) {
			return false;
		}
		Result rawResult = null;
		// NV21, the default preview format, stores the full-size luminance plane first, and that
		// plane is all this source reads. The crop covers the whole frame.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
				false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = mMultiFormatReader.decode(bitmap);
		} catch (ReaderException re) {
			// 这一帧没有二维码
		} finally {
			// The reader is reset after every attempt, whether or not it found a code, so state
			// from one frame does not carry into the next.
			mMultiFormatReader.reset();
		}
		if (rawResult == null) {
			return false;
		}
		handleDecode(rawResult.getText());
		return true;
	}

	/**
	 * 显示扫描结果
	 */
	private void handleDecode(String resultString) {
		isDecoded = true;
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
		}
		Intent intent = new Intent(this, ScanResult.class);
		intent.putExtra("Extra", resultString);
		startActivity(intent);
		finish();
	}
}
