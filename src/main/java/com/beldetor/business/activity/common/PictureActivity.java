/*
 * Launches the system camera to write a photo into a new temp file and returns that file's Uri to
 * the caller. onCreate registers the photo flow and starts capture at once, after setting 10 as
 * the default result. When the takePhoto permission check agrees, the camera is started with
 * request 30. An OK reply to it replaces the result with 31 plus an "imgUri" extra; any non-OK
 * reply closes the screen.
 */
package com.beldetor.business.activity.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.beldetor.business.R;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.util.FileProviderUtils;
import com.beldetor.library.util.permission.PermissionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureActivity extends CWBaseActivity {

	private File tmpFile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		registerTakePhoto();
		
		capturePicture();
		// This is the result the caller sees if the screen closes without a photo; a successful
		// capture overrides it with 31.
		setResult(10);
	}

	public static File createTmpFile() {
		return createTmpFile(".jpg");
	}

	public static File createTmpFile(String suffix) {
		File tempDir = new File(PathConst.tempCachePath);
		if (!tempDir.exists()) {
			boolean result = tempDir.mkdirs();
			Log.i("PictureActivity","创建目录 " + tempDir.getAbsolutePath() + " " + (result ? "成功" : "失败"));
		}

		// The name comes from the current milliseconds, for example 1700000000000.jpg inside
		// PathConst.tempCachePath.
		return new File(tempDir, System.currentTimeMillis() + suffix);
	}

	// 拍照
	public void capturePicture() {

		takePhoto(new PermissionCallback() {
			@Override
			public void denied() {

			}

			@Override
			public void cancel() {

			}

			@Override
			public void agreed() {
				//调用默认相机
				tmpFile = createTmpFile();
				// The camera app receives a FileProvider content Uri rather than a raw file path.
				Uri fileUri = FileProviderUtils.getUriForFile(PictureActivity.this, tmpFile);
				Intent picture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				picture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(picture, 30);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 30)// 拍照结束
		{
			final Uri uri = Uri.fromFile(tmpFile);
			
			Intent intent = new Intent();
			intent.putExtra("imgUri", uri);
			setResult(31, intent);
			finish();
			
		} else if (resultCode == RESULT_OK && requestCode == 40) {
			// For request 40 the bitmap arrives in the "data" extra and is written as JPEG at
			// quality 80 to a new crop*.jpg file in the default temp directory; this branch
			// neither sets a result nor finishes.
			Bitmap photo = data.getParcelableExtra("data");
			FileOutputStream fos = null;
			try {
				File temp = File.createTempFile("crop", ".jpg");
				fos = new FileOutputStream(temp); // 将图片写入临时文件
				photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// 关闭文件流
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Any non-OK result, or an OK result for another request code, ends here and closes
			// the screen, leaving result 10.
			finish();
		}
	}
}
