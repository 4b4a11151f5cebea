// Stand-in for the afinal fork's net.tsz.afinal.core.ImageLoadingListener (callbacks of FinalBitmap.display).
package net.tsz.afinal.core;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener {

	void onLoadingStarted(String imageUri, View view);

	void onLoadingFailed(String imageUri, View view);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
