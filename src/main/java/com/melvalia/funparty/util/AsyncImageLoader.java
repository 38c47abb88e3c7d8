/*
 * Loads images from URLs and keeps the decoded drawables in a per-instance memory cache, saving
 * them to external storage as well when a path is given. loadDrawable answers from the
 * soft-reference cache when it can. Otherwise it starts a thread that calls one of the two static
 * loaders, stores the result in the cache and posts it to a Handler, which passes it to the
 * ImageCallback. The caller and those threads share the cache map, so every access locks on it.
 */
package com.melvalia.funparty.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * 下载当个图像
 */
public class AsyncImageLoader {

	private Context context;
	/**
	 * Soft references let the system reclaim cached drawables when memory runs low; a cleared or
	 * null entry counts as a miss.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache;

	public AsyncImageLoader(Context context) {
		this.context = context;
		imageCache = new HashMap<String, SoftReference<Drawable>>();
	}

	/**
	 * 异步加载图像，如果内存中不存在，就去下载，filepath不为空时保存到该SD卡地址
	 *
	 * @param imageUrl
	 *            图像的URL地址
	 * @param filepath
	 *            sd卡上文件路径，可为null
	 * @param imageCallback
	 *            回调实现类
	 * @return 读取到图像，就立即返回，否则等待回调
	 */
	public Drawable loadDrawable(final String imageUrl, final String filepath, final ImageCallback imageCallback) {
		SoftReference<Drawable> softReference;
		synchronized (imageCache) {
			softReference = imageCache.get(imageUrl);
		}
		if (softReference != null) {
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		// The no-argument Handler binds to the calling thread's Looper, so loadDrawable must be
		// called from a thread that has one, and the callback runs on that thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		// Each miss starts its own thread, so two calls for the same URL made before the first
		// finishes both download. A null result is still cached, and its empty reference makes the
		// next call try again.
		new Thread() {
			public void run() {
				Drawable drawable = null;
				if (filepath != null) {
					drawable = loadImageFromUrl(imageUrl, filepath);
				} else {
					drawable = loadImageFromUrl(imageUrl);
				}
				synchronized (imageCache) {
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		// A null return means the image will arrive later through the callback.
		return null;
	}

	/**
	 * 非异步加载图像，下载到SD卡缓存目录后读取
	 *
	 * @param imageUrl
	 *            图像的URL地址
	 * @return 下载失败时图像为空
	 */
	public static Drawable loadImageFromUrl(String imageUrl) {
		// The timestamp names the cache file, so two downloads in the same millisecond share one
		// file. This method does not create the Funparty/cache directory; if it is missing,
		// opening the output stream throws, the IOException branch catches it, and null is
		// returned.
		long timetemp=System.currentTimeMillis();
		boolean flag = false;
		File f = new File(Environment.getExternalStorageDirectory() + "/Funparty/cache/"+timetemp + ".jpg");
		byte[] buf = new byte[1024];
		int size = 0;
		InputStream is = null;
		FileOutputStream fs = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(imageUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.116 Safari/537.36");
			conn.setRequestProperty("Host", "img2.example");
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.setRequestProperty("Accept-Encoding", "identity");

			conn.connect();
			int filesize = conn.getContentLength();
			is = conn.getInputStream();
			fs = new FileOutputStream(f);
			while ((size = is.read(buf)) >= 0) {
				fs.write(buf, 0, size);
			}
			if (size + 1024 < filesize) {
				is.close();
				fs.close();
			}
			conn.disconnect();
			if (fs != null) {
				fs.close();
			}

			if (is != null) {
				is.close();
			}

			// Only a non-empty file counts as success. The finally block deletes the file of a
			// failed download, while a good one stays in the cache directory after decoding.
			if (f.exists() && (f.length() > 0)) {
				flag = true;
				System.out.println("下载:" + f.getName() + "成功");
			} else {
				System.out.println("下载:" + f.getName() + "失败");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			flag = false;
			System.out.println("下载异常:" + e);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("下载异常:" + e);
		} finally {
			if (fs != null) {
				try { fs.close(); } catch (IOException e) { }
			}
			if (is != null) {
				try { is.close(); } catch (IOException e) { }
			}
			if (conn != null) {
				conn.disconnect();
			}
			if (!flag && f.exists()) {
				f.delete();
			}
		}
		// This decodes the same path. A missing file gives a null bitmap, and then this method
		// returns null.
		Bitmap bm = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Funparty/cache/"+timetemp+".jpg");
		return bm != null ? new BitmapDrawable(bm) : null;
	}

	
	 /**
	  * Treats the file at path as a cache: if it exists, it is decoded without using the network;
	  * otherwise the URL content is decoded and, when that works, saved to path for next time.
	  * path must not be null, since the File is built from it first. URL and I/O errors print
	  * their trace and return null.
	  */
	 public static Drawable loadImageFromUrl(String url, String path) {
	        URL m;
	        InputStream i = null;
	        Drawable drawable = null;
	        File mFile = new File(path);
	        if (!mFile.exists()) {
	            try {
	                m = new URL(url);
	                i = (InputStream) m.getContent();
	                Bitmap bm = BitmapFactory.decodeStream(i,null,null); //将网络读取的流转换成bitmap
	                if(path != null && bm != null){
	                    saveMyBitmap(path, bm);
	                }
	                drawable = bm != null ? new BitmapDrawable(bm) : null;
	            } catch (MalformedURLException e) {
	                e.printStackTrace();
	            } catch (IOException e) {
	                e.printStackTrace();
	            } finally {
	                if (i != null) {
	                    try { i.close(); } catch (IOException e) { }
	                }
	            }
	            //返回的Drawable类型就可以用于显示到ImageView中了
	        } else {
	            Bitmap bm = BitmapFactory.decodeFile(path);    //将图片从本地取出来转换成bitmap
	            drawable = new BitmapDrawable(bm);
	        }
	        return drawable;
	    }

	/**
	 * savefile must contain a '/', because the parent directory is cut off at the last slash and
	 * created if it is absent.
	 */
	public static void saveMyBitmap(String savefile, final Bitmap mBitmap) {
		FileOutputStream fOut = null;
		BufferedOutputStream bos = null;
		try {
			File f = new File(savefile.substring(0, savefile.lastIndexOf("/")));
			if (!f.exists())
			{
				f.mkdirs();
			}
			File file = new File(savefile);
			file.createNewFile();
			fOut = new FileOutputStream(file);

			bos = new BufferedOutputStream(fOut);
			// PNG is lossless, so Android ignores the quality value 60.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 60, bos);
			bos.flush();
			return;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 删除缓存中的图像数据
	 */
	public void deleteImageCache(String imageUrl){
		// Dropping the entry makes the next loadDrawable for this URL load the image again.
		synchronized (imageCache) {
			imageCache.remove(imageUrl);
		}
	}
	/**
	 * 图像加载后的回调
	 */
	public interface ImageCallback {
		/**
		 * Called on the Handler's thread with the loaded drawable, or null on failure, along with
		 * the URL so callers can match each result to its request.
		 */
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
