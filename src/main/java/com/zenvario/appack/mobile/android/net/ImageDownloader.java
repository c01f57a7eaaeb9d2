/*
 * Loads images from URLs into ImageViews, trying a 10 MB disk LRU cache first and otherwise
 * downloading on a new thread, downscaling to a requested width, saving the result to the cache as
 * PNG and posting it to a Handler that shows it. The class is a singleton: initialize must run
 * before getInstance returns anything but null. _hashedTasks, guarded by synchronizing on the map
 * itself, lets concurrent requests for the same URL and width share one pending download. Each
 * target view is tagged with its URL, and the image is only shown on views whose tag still
 * matches.
 */
package com.zenvario.appack.mobile.android.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageDownloader {
	private final static String 			TAG 			= ImageDownloader.class.getSimpleName();
	/**
	 * Set only by initialize; stays null until then.
	 */
	private static ImageDownloader 			_instance; 
	/**
	 * Null when the cache could not be opened, in which case readImageFromCache reports a miss
	 * every time.
	 */
	private DiskLruCache					_cache			= null;
	// list of active jobs - one task per url at the time - multiple callbacks to the same link
	private final HashMap<String, ImageSource> _hashedTasks = new HashMap<String, ImageSource>();
	
	private ImageDownloader(Context context) {
		// prepare the cache
		File cacheDir = context.getCacheDir();
		try {
			// Arguments are app version 1, one value per entry (always read and written at index
			// 0) and a maximum size of 10 * 1024 * 1024 = 10,485,760 bytes.
			_cache = DiskLruCache.open(cacheDir, 1, 1, 10 * 1024 * 1024);
		} catch (IOException e) {
			Log.e(TAG, "Cannot create Disk LRU cache", e);
			_cache = null;
		}
	}

	public static ImageDownloader getInstance() {
		return _instance;
	}
	
	/**
	 * Each call builds a fresh instance with a newly opened cache and an empty task map, replacing
	 * any earlier one.
	 */
	public static void initialize(Context applicationContext) {
		_instance = new ImageDownloader(applicationContext);		
	}
	
	/**
	 * Must be called on a thread with a Looper, normally the UI thread, because the no-argument
	 * Handler below binds to the calling thread; a cache hit is shown at once on that thread. When
	 * a download for the same URL and width is already pending, overwrite decides whether
	 * targetView replaces that download's views or joins them.
	 */
	public void downloadAndShow(String url, int width, ImageView targetView, boolean overwrite) {
		final ImageSource imageSource = new ImageSource(url, width, targetView);
		// The cached copy was already scaled when it was stored, so it is shown without rescaling.
		final Bitmap image = readImageFromCache(imageSource);
		if (image != null) {
			imageSource.setImage(image);
			imageSource.showImage();
		} else {
			// Share a single pending download between all requests for the same image instead of downloading it
			// over and over again
			synchronized (_hashedTasks) {
				// The key covers URL and width, so the same URL requested at 200 and at 400 pixels
				// starts two separate downloads.
				if (_hashedTasks.containsKey(imageSource.getHash())) {
					final ImageSource toShare = _hashedTasks.get(imageSource.getHash());
					if (overwrite) {
						// Earlier views lose the pending image; only targetView gets it.
						toShare.reassign(targetView);
					} else {
						toShare.addTarget(targetView);
					}
				} else {
					// Registered under the lock before the thread starts, so a second request
					// arriving during the download finds it and shares it.
					_hashedTasks.put(imageSource.getHash(), imageSource);

					// shows the downloaded image on the thread that created the handler
					final Handler handler = new Handler() {
						public void handleMessage(Message msg) {
							// allow for other tasks to be queued for later execution
							final ImageSource downloaded = (ImageSource) msg.obj;
							synchronized(_hashedTasks) {
								// The handler removes the entry for every message, so a later
								// request for this key reads the cache or downloads again.
								_hashedTasks.remove(downloaded.getHash());
							}
							
							Log.d(TAG, "Showing image " + downloaded.getUrl());
							// showImage does nothing when the bitmap is still null.
							downloaded.showImage();
						}
					};
	
					// launch a new thread
					final Thread thread = new Thread() {
						public void run() {
							Log.d(TAG, "Loading image " + imageSource.getUrl());
							// Download, scaling and the cache write all run here, off the
							// Handler's thread.
							final Bitmap bmp = getImage(imageSource);
							// A message is posted even when the result is null, so a failed
							// download leaves _hashedTasks and a later request tries again.
							if (bmp != null) {
								imageSource.setImage(bmp);
							}
							// handleMessage never inspects the what code; only obj, the
							// ImageSource, is used.
							final Message message = handler.obtainMessage(1, imageSource);
							handler.sendMessage(message);
						}
					};
					
					thread.start();
				}
			}
		}
	}
	
	/**
	 * Returns null when the download fails. Images are only shrunk, never enlarged: desired width
	 * 200 and an 800x600 image give ratio 0.25 and a 200x150 result, while a 150-pixel-wide image
	 * is kept as is.
	 */
	private Bitmap getImage(ImageSource imageSource) {
		Bitmap image = downloadImage(imageSource);
		if (image == null) {
			return null;
		}

		// downscale to the desired width, keeping the aspect ratio
		if (imageSource.getDesiredWidth() < image.getWidth()) {
			final float ratio = (float) imageSource.getDesiredWidth() / image.getWidth();
			image = Bitmap.createScaledBitmap(image, (int) (image.getWidth() * ratio), (int) (image.getHeight() * ratio), false);
		}

		OutputStream out = null;
		DiskLruCache.Editor editor = null;
		try {
			// Locking on the cache keeps concurrent download threads from interleaving edits and
			// journal flushes.
			synchronized (_cache) {
				editor = _cache.edit(imageSource.getHash());
				out = editor.newOutputStream(0);
				// PNG is lossless, so the quality argument of 100 has no effect and a later cache
				// hit decodes exactly this scaled bitmap.
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
				editor.commit();
				_cache.flush();
			}
		} catch (Exception ex) {
			// A failed cache write does not fail the request; the scaled image is still returned
			// below.
			Log.w(TAG, "could not save to cache: " + ex.getMessage());
			if (editor != null) {
				// Discards the partly written entry so that later reads do not find a half-written
				// PNG.
				editor.abortUnlessCommitted();
			}
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					Log.w(TAG, "Error flushing images cache: " + e.getMessage());
				}
			}
		}

		return image;
	}

	/**
	 * Returns null for a malformed URL or any I/O error, which also covers HTTP error statuses
	 * because getInputStream throws for them; decodeStream also yields null for data it cannot
	 * decode.
	 */
	private static Bitmap downloadImage(ImageSource imageSource) {
		URL url;
		Bitmap bitmap;
		try { 
			url = new URL(imageSource.getUrl());
			final HttpURLConnection connection =  (HttpURLConnection) url.openConnection(); 
			connection.setUseCaches(true);
			connection.connect(); 
			final InputStream input = connection.getInputStream(); 
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
			connection.disconnect();
		} catch(MalformedURLException ex) {
			Log.w(TAG, "Not a valid URL: " + imageSource.getUrl(), ex);
			bitmap = null;
		} catch (IOException ex) {
			Log.w(TAG, "Network error: " + imageSource.getUrl(), ex);
			bitmap = null;
		}
		return bitmap;
	}

	/*******************************************************************************************************
	 * Checks if requested image is present in cache
	 * 
	 * @remarks 
	 * 		A bitmap will be returned only if is present in the cache. It is decoded as stored, without any rescaling.
	 */
	private Bitmap readImageFromCache(final ImageSource imageSource) {
		Bitmap image = null;

		// check if the image is present in the cache
		if (_cache != null) {
			try {
				final DiskLruCache.Snapshot snapshot = _cache.get(imageSource.getHash());
				if (snapshot != null) {
					// The cache key is the same hash the task map uses; get returns null on a
					// miss.
					Log.v(TAG, "Hit cache for: " + imageSource.getUrl() + " with desired width: " + imageSource.getDesiredWidth());
					InputStream in = snapshot.getInputStream(0);
					// A sample size of 1 decodes at full resolution.
					image = BitmapFactory.decodeStream(in, null, prepareOptions(1));
					snapshot.close();
				}
			} catch (IOException ex) {
				Log.e(TAG, "Cannot obtain a snapshot", ex);
			} catch(OutOfMemoryError ex) {
				Log.e(TAG, "Cannot obtain a snapshot", ex);
			}
		}
		return image;
	}

	/**
	 * inSampleSize n keeps every nth pixel in each dimension, so 2 would give half the width and
	 * height; the only caller passes 1.
	 */
	private static BitmapFactory.Options prepareOptions(int sampleSize) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return options;
	}	
	
	/**
	 * One request: URL, desired width, the views to fill and the resulting bitmap. Views are held
	 * weakly, so a pending download does not keep a discarded view alive.
	 */
	private class ImageSource {
		private final List<WeakReference<ImageView>> _targetViews = new ArrayList<WeakReference<ImageView>>(1);
		private final Integer _desiredWidth;
		private final String _url;
		private final String _hash; 
		private Bitmap _image;

		public ImageSource(String url, int width, ImageView target) {
			_desiredWidth = width;
			_url = url;
			_hash = Integer.toString((_url + _desiredWidth.toString()).hashCode());
			_image = null;
			reassign(target);
		}

		public String getHash() {
			return _hash;
		}
		
		public void reassign(ImageView newTarget) {
			// The tag marks the view as waiting for this URL; a later request for another URL
			// overwrites the tag, and showImage then skips this view.
			newTarget.setTag(_url);
			_targetViews.clear();
			_targetViews.add(new WeakReference<ImageView>(newTarget));
		}

		public void setImage(Bitmap image) {
			_image = image;
		}

		public void showImage() {
			for (WeakReference<ImageView> ref : _targetViews) {
				final ImageView imageView = ref.get();
				// Skips collected views, a missing image and views whose tag no longer names this
				// URL.
				if (ref != null && _image != null && imageView != null && _url.equals(imageView.getTag())) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageBitmap(_image);
				}
			}
		}

		public void addTarget(ImageView newTarget) {
			newTarget.setTag(_url);
			// Unlike reassign, earlier targets are kept, so every attached view receives the
			// image.
			_targetViews.add(new WeakReference<ImageView>(newTarget));
		}

		public int getDesiredWidth() {
			return _desiredWidth;
		}
		
		public String getUrl() {
			return _url;
		}
	}
}
