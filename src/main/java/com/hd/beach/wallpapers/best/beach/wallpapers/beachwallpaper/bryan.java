/*
 * Activity that shows a gallery of image thumbnails, decodes the selected full-size image into a
 * preview on a background task, and lets the user set it as wallpaper, share it or save it to
 * Downloads. At creation it reads settings from the "adaptationnudist" preferences, including the
 * resource type used to turn the names in two string arrays into drawable IDs. Setting a wallpaper
 * or saving a download updates counters and keys in the same preferences and then opens the stuff
 * activity. AdManager is called from onResume after the first resume, and from the adapter after a
 * given number of thumbnail views.
 */
package com.hd.beach.wallpapers.best.beach.wallpapers.beachwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class bryan extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
	/**
	 * Number of AdManager calls the adapter has made; zero selects the first-time threshold in
	 * getView.
	 */
	long adCount;
	AppCompatActivity context;
	/**
	 * Incremented on each onResume; only the second and later resumes call AdManager.
	 */
	long resumeCount;
	private ImageView previewView;
	private Bitmap previewBitmap;
	private ArrayList<Integer> imageIds;
	private ArrayList<Integer> thumbnailIds;
	/**
	 * Preview decode that is currently running; it is cancelled on a new selection and in
	 * onDestroy, and set to null once its bitmap is shown.
	 */
	private ImagePreviewTask loadTask;
	private Gallery gallery;
	String resourceType;
	/**
	 * While true, selecting an item starts no preview decode.
	 */
	boolean suppressLoad;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	String quotesValue;
	String blank;
	String fairsValue;
	String marinoValue;
	String sparcValue;
	String pillarsValue;
	String appName;
	String packagePrefix;
	/**
	 * Thumbnail views built since the last AdManager call; reset in onResume and after each call.
	 */
	int viewCount;
	String chimanValue;
	String earlyValue;
	Activity activity;
	/**
	 * JPEG quality passed to Bitmap.compress, which accepts 0 to 100; parsed from "props", or from
	 * "quotes" when "props" is absent.
	 */
	int jpegQuality;

	/**
	 * Inserts a new MediaStore image row, writes the bitmap into it as JPEG, then opens a share
	 * chooser with that row's URI. If the write throws, a toast shows the error and no chooser
	 * opens.
	 */
	private void shareImage(Bitmap bitmap) {

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.TITLE, "title");
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		OutputStream outstream;
		try {
			outstream = getContentResolver().openOutputStream(uri);
			bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
			outstream.close();
		} catch (Exception e) {
			System.err.println(e.toString());
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
			return;
		}

		share.putExtra(Intent.EXTRA_STREAM, uri);
		startActivity(Intent.createChooser(share, "Share Image"));
	}
	/**
	 * Decodes the full image at the gallery's current position and applies it. "home", "lock" and
	 * "home_and_lock" map to FLAG_SYSTEM, FLAG_LOCK or both; any other value returns with nothing
	 * changed. This flag overload of setBitmap needs API 24, which is why onClick calls the dialog
	 * only on N and later.
	 */
	private void setWallpaperTo(String where) {
		WallpaperManager wpManager = WallpaperManager.getInstance(this);
		int position = gallery.getSelectedItemPosition();
		Bitmap bitmap = BitmapFactory.decodeStream(getResources().openRawResource
				(imageIds.get(position)));
		try {
			switch (where) {
				case "home":
					wpManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
					break;

				case "lock":
					wpManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
					break;

				case "home_and_lock":
					wpManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
					wpManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
					break;

				default:
					return;
			}
			// Reached only when every setBitmap call succeeded, because an IOException jumps
			// straight to the catch and skips the counters and the navigation.
			editor = prefs.edit();
			Long sessionSetCount = prefs.getLong("balbir",0);
			sessionSetCount ++;
			editor.putLong("balbir", sessionSetCount);

			Long totalSetCount = prefs.getLong("cafe",0);
			totalSetCount ++;
			editor.putLong("cafe", totalSetCount);

			String str = prefs.getString("jake",blank);
			editor.putString("webring",str);

			editor.apply();
			prefs = getSharedPreferences("adaptationnudist", MODE_PRIVATE);

			Intent myIntent = new Intent(this, stuff.class);
			startActivity(myIntent);

		}
		catch(IOException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves under the public Downloads directory, or under a subfolder of it when path has text
	 * other than spaces. An existing file with the same name is replaced. Returns false when the
	 * file could not be written.
	 */
	private boolean saveBitmap(Bitmap bitmap, String name, String path) {
		// The doc comment's cases, traced: path "  " trims to empty and the file lands in
		// Downloads itself, while path "beach" gives Downloads/beach.
		File fDownloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String fSaveDirPath = fDownloadDir.getAbsolutePath();
		if (path != null && !path.equals("") && !path.trim().equals("")) {
			fSaveDirPath = fSaveDirPath + "/" + path;
		}
		File fSaveDir = new File(fSaveDirPath);
		try {
			if (!fSaveDir.exists()) {
				// The result of mkdirs is not checked; if the folder can't be made, the
				// FileOutputStream below throws and the method returns false.
				fSaveDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			File f = new File(fSaveDir, name);
			if (f.exists()) {
				f.delete();
			}
			FileOutputStream fout = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adCount = 0;
		context = this;

		resumeCount = 0;
		// The AdManager setup calls run before any preference is read below.
		AdManager.loadPrefsFromRaw(this);

		AdManager.init(this);
		AdManager.initAds(this, false);

		prefs = getSharedPreferences("adaptationnudist",MODE_PRIVATE);
		editor = prefs.edit();

		blank = "";
		quotesValue = prefs.getString("quotes","");
		fairsValue = prefs.getString("fairs",blank);

		marinoValue = prefs.getString("marino",blank);
		resourceType = prefs.getString("tended",blank);
		sparcValue = prefs.getString("sparc",blank);
		pillarsValue  = prefs.getString("pillars",blank);
		viewCount = 0;

		appName = prefs.getString("dried",blank);

		// Spaces are removed from the app name; for example "Beach HD" becomes "BeachHD", which
		// then starts every download file name.
		packagePrefix = appName.replace(" ", "");
		// Integer.parseInt throws NumberFormatException when the chosen string is not a whole
		// number, and that ends onCreate.
		jpegQuality = Integer.parseInt(prefs.getString("props",quotesValue));

		chimanValue = prefs.getString("chiman", blank);
		earlyValue = prefs.getString("early", blank);
		editor = prefs.edit();

		editor.putString("copier",chimanValue);
		// "imposing" counts how many times onCreate has run.
		Long startCount = prefs.getLong("imposing",0);
		startCount ++;
		editor.putLong("imposing", startCount);
		editor.apply();
		prefs = getSharedPreferences("adaptationnudist", MODE_PRIVATE);

		// 24 is only the starting capacity; the lists grow to hold every resolved ID.
		thumbnailIds = new ArrayList<Integer>(24);
		imageIds = new ArrayList<Integer>(24);

		String packageName = getApplication().getPackageName();
		Resources resources = getResources();
		setContentView(R.layout.nabhas);

		AdView adView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Must run before the adapter is set, because getCount reads thumbnailIds, and after
		// resourceType is read, because the lookup uses it.
		loadResourceIds(resources, packageName, R.array.stools, R.array.rival);
		gallery = findViewById(R.id.eyewear);
		gallery.setAdapter(new ImageAdapter(this));
		gallery.setOnItemSelectedListener(this);
		// With callbacks off during a fling, onItemSelected fires only when the gallery settles,
		// so no decode starts for the items it passes over.
		gallery.setCallbackDuringFling(false);
		findViewById(R.id.optional).setOnClickListener(this);
		findViewById(R.id.whatsoever).setOnClickListener(this);
		findViewById(R.id.genomic).setOnClickListener(this);
		previewView = findViewById(R.id.repeats);
	}
	/**
	 * Asks where to apply the wallpaper. Each of the three buttons calls setWallpaperTo and then
	 * dismisses the dialog; the close icon only dismisses it.
	 */
	private void showWallpaperDialog(){
		Dialog dialog = new Dialog(bryan.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.fibre);
		dialog.setCanceledOnTouchOutside(true);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

		dialog.show();
		Button btnHomeandLock = dialog.findViewById(R.id.home_and_lock_screen);
		Button btnHome = dialog.findViewById(R.id.home_screen);
		Button btnLock = dialog.findViewById(R.id.lock_screen);
		ImageView close = dialog.findViewById(R.id.close);


		btnHome.setOnClickListener(v -> {
			setWallpaperTo("home");
			dialog.dismiss();
		});

		btnLock.setOnClickListener(v -> {
			setWallpaperTo("lock");
			dialog.dismiss();
		});

		btnHomeandLock.setOnClickListener(v -> {
			setWallpaperTo("home_and_lock");
			dialog.dismiss();
		});

		close.setOnClickListener(v -> {
			dialog.dismiss();
		});

	}


	// Occurs when an image in the gallery is selected
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// Cancels a decode that is still running so that only the latest selection's bitmap
		// reaches the preview.
		if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancelDecode();
		}
		if(!suppressLoad) {
			loadTask = (ImagePreviewTask) new ImagePreviewTask(this).execute(position);
		}
	}

	// Do nothing when nothing is selected
	public void onNothingSelected(AdapterView parent) {
	}

	// Handles the set-wallpaper, share and download buttons
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.optional:
				// Before API 24 the flag overload is not available, so setWallpaper sets the home
				// screen from the raw stream instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					showWallpaperDialog();
				}
				else {
					int position = gallery.getSelectedItemPosition();
					try{

						setWallpaper(getResources().openRawResource(imageIds.get(position)));
						setResult(RESULT_OK);
					}
					catch (IOException e) {
						Log.e("winding", e.getMessage());
					}
					// These counters and the navigation run whether or not setWallpaper threw,
					// since the catch only logs.
					editor = prefs.edit();
					Long totalSetCount = prefs.getLong("cafe",0);
					totalSetCount ++;
					editor.putLong("cafe", totalSetCount);

					String str = prefs.getString("jake",blank);
					editor.putString("webring",str);

					Long sessionSetCount = prefs.getLong("balbir",0);
					sessionSetCount ++;
					editor.putLong("balbir", sessionSetCount);

					editor.apply();
					prefs = getSharedPreferences("adaptationnudist", MODE_PRIVATE);

					Intent myIntent = new Intent(this, stuff.class);
					startActivity(myIntent);

				}

				break;
			case R.id.whatsoever:

				int position = gallery.getSelectedItemPosition();
				int id = imageIds.get(position);

				// Decoded before the permission check so the listener can capture it as a final
				// local.
				final Bitmap bitmap = BitmapFactory.decodeStream(context.getResources().openRawResource
						(id));

				Dexter.withContext(context)
						.withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
						.withListener(new MultiplePermissionsListener() {
							@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
								if (report.areAllPermissionsGranted()) {
									shareImage(bitmap);
								}
							}

							@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
								// Continuing the token lets the system permission dialog appear
								// after the rationale instead of cancelling the request.
								token.continuePermissionRequest();
							}
						}).check();
				break;

			case R.id.genomic:
				final int position2 = gallery.getSelectedItemPosition();

				String extension = prefs.getString("patio", blank);
				final int id2 = imageIds.get(position2);
				String separator = prefs.getString("pounding", blank);
				final Bitmap bitmap2 = BitmapFactory.decodeStream(context.getResources().openRawResource
						(id2));
				// names[position2] matches the image only when every name in stools resolved to an
				// ID, because loadResourceIds skips names that don't resolve and shifts later
				// positions.
				String[] names = getResources().getStringArray(R.array.stools);
				// Example: prefix "BeachHD", separator "_", name "sunset" and extension ".jpg"
				// give "BeachHD_sunset.jpg".
				String name = this.packagePrefix + separator + names[position2] + extension;
				Dexter.withContext(context)
						.withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
						.withListener(new MultiplePermissionsListener() {
							@Override public void onPermissionsChecked(MultiplePermissionsReport report) {
								// The short-circuit && means saveBitmap runs only after all
								// permissions are granted; on success "webring" becomes the
								// "siraj" value followed by the file name.
								if (report.areAllPermissionsGranted() && saveBitmap(bitmap2, name, "")) {
									SharedPreferences prefs = context.getSharedPreferences("adaptationnudist", MODE_PRIVATE);
									SharedPreferences.Editor editor = prefs.edit();
									editor.putString("webring",prefs.getString("siraj",blank) + name);
									editor.apply();
									Intent myIntent = new Intent(context, stuff.class);
									context.startActivity(myIntent);
								}
							}

							@Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
								token.continuePermissionRequest();
							}
						}).check();

				break;

		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		resumeCount++;
		viewCount = 0;

		// Skips the first resume, which directly follows onCreate. Later resumes parse the
		// AppParameter JSON from "belize" and pass jenya11 to jenya13 to AdManager together with
		// the values read in onCreate.
		if (resumeCount > 1){

			SharedPreferences prefs = getSharedPreferences("adaptationnudist", MODE_PRIVATE);
			String json = prefs.getString("belize", "");
			Gson gson = new Gson();
			AppParameter appParameter = gson.fromJson(json, AppParameter.class);
			AdManager.showWithPriority(context,earlyValue, appParameter.jenya11, pillarsValue, appParameter.jenya12,fairsValue,
					appParameter.jenya13,false);

		}
	}
	/**
	 * Adapter built from thumbnailIds; owner is the activity passed in, so viewCount here and
	 * owner.viewCount are the same field.
	 */
	private class ImageAdapter extends BaseAdapter {

		bryan owner;
		private LayoutInflater inflater;

		ImageAdapter(bryan context) {
			owner = context;
			inflater = owner.getLayoutInflater();
		}

		public int getCount() {
			return owner.thumbnailIds.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// viewCount is counted before the check, so the first AdManager call happens on the
			// 33rd view. After that, adCount is nonzero and each later call comes on the 26th view
			// since the last reset.
			viewCount ++;
			if ((adCount == 0) && (owner.viewCount > 32)){

				String json = this.owner.getSharedPreferences("adaptationnudist", MODE_PRIVATE).getString("belize", "");
				Gson gson = new Gson();
				AppParameter appParameter = gson.fromJson(json, AppParameter.class);
				AdManager.tryShowPrioritized(context,earlyValue, appParameter.jenya11, pillarsValue, appParameter.jenya12,fairsValue,
						appParameter.jenya13);
				owner.viewCount = 0;
				adCount++;
			}

			else if ((adCount != 0) && (owner.viewCount > 25)){


				String json = this.owner.getSharedPreferences("adaptationnudist", MODE_PRIVATE).getString("belize", "");
				Gson gson = new Gson();
				AppParameter appParameter = gson.fromJson(json, AppParameter.class);
				AdManager.tryShowPrioritized(context,earlyValue, appParameter.jenya11, pillarsValue, appParameter.jenya12,fairsValue,
						appParameter.jenya13);
				owner.viewCount = 0;
				adCount++;
			}

			int resId = owner.thumbnailIds.get(position);
			// Reuses the recycled view when the gallery offers one; otherwise a new view is
			// inflated from the item layout.
			ImageView resultView = (ImageView) convertView;
			if(resultView == null) {
				resultView = (ImageView) inflater.inflate(R.layout.mozart, parent, false);
			}
			resultView.setImageResource(resId);
			Drawable d = resultView.getDrawable();
			if(d != null) {
				d.setDither(true);
			}
			else {
				// A null drawable means the resource ID could not be loaded as an image.
				Log.e("speciality", String.format("bruno", resId,position));
			}
			return resultView;
		}


	}





	/**
	 * Decodes one full image, chosen by gallery position, off the UI thread into an ARGB_8888
	 * bitmap without dithering.
	 */
	class ImagePreviewTask extends AsyncTask<Integer, Void, Bitmap> {

		bryan owner;
		BitmapFactory.Options options;

		ImagePreviewTask(bryan context) {
			owner = context;
			options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		}

		/**
		 * requestCancelDecode asks a decode that is in progress to stop early, and cancel(true)
		 * marks the task cancelled and interrupts its thread.
		 */
		void cancelDecode() {
			options.requestCancelDecode();
			super.cancel(true);
		}

		@Override
		protected Bitmap doInBackground(Integer... params) {
			// A task cancelled before it starts skips the decode.
			if (isCancelled()) {
				return null;
			}
			try {
				return BitmapFactory.decodeResource(owner.getResources(), owner.imageIds.get(params[0]), options);
			}
			catch (OutOfMemoryError e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap b) {
			if (b == null) {
				return;
			}
			if (!isCancelled() && !options.mCancel) {
				// The old bitmap is recycled only once its replacement is ready, so the preview is
				// never left empty.
				if (owner.previewBitmap != null) {
					owner.previewBitmap.recycle();
				}
				ImageView iv = owner.previewView;
				iv.setImageBitmap(b);
				owner.previewBitmap = b;

				Drawable dr = iv.getDrawable();
				dr.setFilterBitmap(true);
				dr.setDither(true);
				iv.postInvalidate();
				owner.loadTask = null;
			}
			else {
				// A bitmap decoded after a cancel request is never shown, so it is recycled right
				// away.
				b.recycle();
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops a pending decode from handing its bitmap to this activity's views once
		// the activity is destroyed.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}


	/**
	 * Looks up each name in both arrays as a resource of resourceType in the given package.
	 * getIdentifier returns 0 for a name that isn't found, and that name is skipped. The gallery
	 * count comes from thumbnailIds while positions index imageIds, so both arrays must resolve to
	 * lists of the same length in the same order.
	 */
	private void loadResourceIds(Resources res, String namespace, int imgArray, int thumbArray) {
		String[] imgNames = res.getStringArray(imgArray);
		for (String s : imgNames) {
			int id = res.getIdentifier(s, resourceType, namespace);
			if (id != 0) {
				imageIds.add(id);
			}
		}
		String[] thumbNames = res.getStringArray(thumbArray);
		for (String s : thumbNames) {
			int id = res.getIdentifier(s, resourceType, namespace);
			if (id != 0) {
				thumbnailIds.add(id);
			}
		}
	}
}
