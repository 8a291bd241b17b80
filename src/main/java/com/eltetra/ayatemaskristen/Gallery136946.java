/*
 * Shows the images bundled as app assets in a grid of square thumbnails. Tapping a thumbnail opens
 * a content activity at that index, and a long press offers "set as wallpaper" and "share".
 * Setting a wallpaper goes through a storage permission check. It then copies the asset into the
 * public Pictures folder, finds or adds a MediaStore row, and opens a "set as" chooser. If no app
 * can handle that, it falls back to the wallpaper settings or to setting the wallpaper directly.
 * The pendingItemId field carries the chosen index across the permission request. The
 * wallpaperPending flag links a direct set to the receiver that shows the success toast.
 */
package com.eltetra.ayatemaskristen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An app activity that displays an index of images in a RecyclerView grid
 */
public class Gallery136946 extends AndromoActivity {
	/**
	 * Static, so every instance of this activity shares one checker; isParentReachable passes it
	 * this activity and the tag "material".
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	
    /**
     * -1 means not yet assigned; onCreate fills it once from ActivityIds and keeps any value
     * already set.
     */
    int activityId = -1;
    private int selectedIndex = -1;
	
	// Permission request IDs
	int permissionRequestCode;
	
	// Request IDs for passing pending menu item to onRequestPermissionsResult
	private int pendingItemId;
	
	// Whether setting the wallpaper is allowed
	private boolean canSetWallpaper = !DeviceCapabilities.isRestricted();
	
	// Share pictures between apps
	private boolean canShare = true;
	
	// Pending wallpaper change
	private boolean wallpaperPending = false;
	
	// Wallpaper BroadcastReceiver action to make the Toast
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
	/**
	 * Both are recomputed in onCreate from the display size, and every view holder then uses
	 * thumbnailSize as the side of its square thumbnail.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * Fixed at 1 here, so onCreate always builds a GridLayoutManager and adds the grid spacing
	 * decoration.
	 */
	private int layoutType = 1; // 0 = List, 1 = Grid
	
	/**
	 * Get the activity title (stored in strings.xml) for custom analytics log
	 */
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery136946_activity_title);
	}
	
	/**
	 * Get the configured analytics activity type for custom analytics log
	 */
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	
	/**
	 * This activity does not handle a custom window color
	 */ 
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false; 
	}

    /**
     * Class names of the parent activities
     */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	/**
     * This class is never a detail view 
     */
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
	
    /**
     * Determines if parent activity is reachable
     */
    @Override
    protected boolean isParentReachable() {
    	return parentChecker.check(this, "material");
    }
	
	/**
	 * The toolbar is always shown
	 */
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

    /**
     * Called when the activity is stopped
     */
    @Override
    protected void onStop() {
        super.onStop();
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * The menu item id carries the adapter position and the group id picks the action, as set up
	 * in onCreateContextMenu: group 1 sets the wallpaper, group 3 shares, group 2 does nothing. A
	 * position of -1 (holder not bound) and unknown groups go to the base class.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean returnValue = true;
		int position = item.getItemId();
		if (position != -1) {
			Intent intent = null;
			switch (item.getGroupId()) {
				// Set the image as the wallpaper
			case 1:
				if (canSetWallpaper){
					// Code 2 is the case handled in onRequestPermissionsResult. The index is
					// stored because the grant result arrives later, in a separate callback.
					permissionRequestCode = 2;
					pendingItemId = position;
					// Need to request permission if not already granted
					boolean hasPermission = (ContextCompat.checkSelfPermission(Gallery136946.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
					// Without the grant, the user is asked for it, first through a rationale
					// dialog when the system says one should be shown. setAsWallpaper then runs
					// from onRequestPermissionsResult. With the grant already held, it runs at
					// once.
					if (!hasPermission) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery136946.this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							// Displays a dialog with rationale
							String message = getString(R.string.file_save_permission_request);
							DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog, int which) {
									switch (which) {
									// Only the positive button asks for the permission, then falls
									// through to the default break. Cancel closes the dialog, and
									// no wallpaper is set.
									case DialogInterface.BUTTON_POSITIVE:
										// Permission request
										ActivityCompat.requestPermissions(Gallery136946.this,
												new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
												permissionRequestCode);
									default:
										break;
									}
								}
							};
							new AlertDialog.Builder(Gallery136946.this).setMessage(message)
									.setPositiveButton(android.R.string.ok, listener)
									.setNegativeButton(android.R.string.cancel, listener).create().show();

						} else {
							// Permission has not yet been requested
							ActivityCompat.requestPermissions(Gallery136946.this,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									permissionRequestCode);
						}
					} else {
						// Permission already granted
						setAsWallpaper(pendingItemId);
					}
				}
				break;
			case 2:
				break;
				//Share with another
				case 3:
					if (canShare){
						// shareWallpaper returns null when the image has no asset name, and then
						// no activity is started.
						intent = shareWallpaper(position);
						if (intent != null){
							
							startActivity(intent);
						}
						
					}
					break;
				default:
					// Any group other than 1, 2 or 3 belongs to menus this class did not build, so
					// the base class handles it.
					returnValue = super.onContextItemSelected(item);	
			}
		}
		else {
			returnValue = super.onContextItemSelected(item);
		}
		return returnValue;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// activity.
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);
		if (activityId == -1) {
			activityId = ActivityIds.forActivity(this);
		}
		
		setToolbarTitle(R.string.Gallery136946_activity_title);

		// Lookup the recyclerview in activity layout
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null){
			// Calculate appropriate column count
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Takes a third of the shorter side as a first guess, rounds the column count up, then
			// shares the width evenly. At 1080x1920 this gives min(360,640)=360, 1080/360=3
			// columns and a size of 360. At 1000x1920 it gives 333, and 1000/333 is 3 but 3.003 >
			// 3, so 4 columns of 250. At 1920x1080 it gives 360, 5.33 rounds up to 6 columns, and
			// the size is 320.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double)display.getWidth() / thumbnailSize){
				columnCount = columnCount + 1;
			}
			thumbnailSize = display.getWidth() / columnCount;
			// Use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
			case 0:
				// Set layout manager to position the items
				layoutManager = new LinearLayoutManager(this);
				break;
			case 1:
				layoutManager = new GridLayoutManager(this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
				break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this);
			if (layoutType == 1) {
				// Spacing is added only in grid mode, matching the layout manager chosen above.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}
			// Set PhotoAdapter as the adapter for RecyclerView.
			recyclerView.setAdapter(adapter);
		}
		
		// The banner is placed into the layout's contentAdLayout container.
		LinearLayout adLayout = findViewById(R.id.contentAdLayout);
		AdBanner.show(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; without it the receiver would stay
		// registered after the activity is gone.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Callback for the result from requesting permissions. This method is
	 * invoked for every call on
	 * {@link #requestPermissions(String[], int)}
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 2 is the wallpaper request from onContextItemSelected. An empty grantResults, as
		// happens when the request is interrupted, or a denial leaves the wallpaper unchanged.
		switch (requestCode) {
			case 2: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingItemId);
				}
				break;
			}
	    default:
	        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Populate content of the activity
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main); 
	}


	private Uri copyToPictures(int imageIndex, boolean forWallpaper) {
		File outputFile = null;
		Uri outputUri = null;
		String assetPath = getAssetPath(imageIndex);
		if (assetPath != ""){
			// Get asset uri from file name
			Uri inputUri = Uri.parse(assetPath);
			if (inputUri != null){
				String inputPath = inputUri.getLastPathSegment();
				String inputBase = inputPath.substring(inputPath.lastIndexOf("."));
				String inputExt;
				// For wallpapers only the extension of the asset is kept, so "photo.png" is saved
				// as "wallpaper.png", or as "wallpaper1.png" if that name is taken.
				if (forWallpaper){
					if (inputPath != null && !"".equals(inputPath)){
						inputBase = "wallpaper";
						inputExt = inputPath.substring(inputPath.lastIndexOf("."));
					} else {
						inputBase = "wallpaper";
						inputExt = ".jpg";
					}
				} else {
					if (inputPath != null && !"".equals(inputPath)){
						inputBase = inputPath;
						inputExt = inputPath.substring(inputPath.lastIndexOf("."));
					} else {
						inputBase = "image";
						inputExt = ".jpg";
					}
				}
				// Build output file name and uri
				File dir = null;
				// From API 8 the public Pictures directory API is used; older builds put together
				// the same place from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "ayat emas kristen");
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator
							+ Environment.DIRECTORY_PICTURES + File.separator + "ayat emas kristen");
				}
				// The folder is created on first use, with any missing parents.
				if (!dir.exists()) {
					dir.mkdirs();
				}
				String outputPath = dir.getAbsolutePath();
				if (outputPath != null) {
					// Picks a name that no existing file in the folder uses, so earlier copies are
					// not overwritten.
					outputUri = uniqueFilePath(outputPath, inputBase, inputExt);
				}
				if (outputUri != null) {
					outputFile = new File(outputUri.getPath());
				}
				if (outputFile != null) {

					// Copy to output file
					AssetFileDescriptor inputFd = null;
					try {
						inputFd = getResources().getAssets().openFd(assetPath);
						copyAsset(inputFd, outputFile);
						// Asks the media scanner to index the new file so gallery apps and
						// MediaStore can see it.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// No partial file is left for the chooser, and the user is told
						outputFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return outputUri;
	}
	
	/**
	 * Maps a grid position to a path under the gallery's asset folder through the photo_files
	 * array; an empty entry yields "". The index comes from the adapter, which counts
	 * photo_index_files, so the two arrays are read position by position and imageIndex must be
	 * within photo_files.
	 */
	private String getAssetPath(int imageIndex){
		String assetPath = null;
		String assetDir = "Gallery136946/gallery_769342_707472_136946/";
		String[] imageFileNames = getResources().getStringArray(R.array.Gallery136946_photo_files);
		if (!"".equals(imageFileNames[imageIndex])) {
			assetPath = assetDir + imageFileNames[imageIndex];
		} else {
			return "";
		}
		return assetPath;
	}

	private static Uri uniqueFilePath(String outputPath, String inputBase, String inputExt) {
		String outputFilename = inputBase + inputExt;
		int count = 0;
		File filename = new File(outputPath, outputFilename);
		while (filename.exists()) {
			count++;
			outputFilename = inputBase + count + inputExt;
			filename = new File(outputPath, outputFilename);
		}
		return Uri.parse(ContentResolver.SCHEME_FILE + "://" + outputPath + File.separator + outputFilename);
	}
	
	/**
	 * Streams the asset into the file in 8 KB chunks until read returns -1. Both streams are
	 * closed in finally. Any IOException is printed and rethrown so that copyToPictures can delete
	 * the file and show its toast.
	 */
	private static void copyAsset(AssetFileDescriptor input, File outputFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			final int BUFFER_SIZE = 8192;
			byte[] buffer = new byte[BUFFER_SIZE];
			inputStream = new BufferedInputStream(input.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

			int n = 0;
			while (-1 != (n = inputStream.read(buffer))) {
				outputStream.write(buffer, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * On API 9 and up, or when WallpaperHelper reports a wallpaper service, the image is copied
	 * out and offered through a "set as" chooser. Otherwise the asset is streamed straight into
	 * WallpaperManager.
	 */
	private void setAsWallpaper(int imageIndex) {
		// Check if user can set wallpaper
		if (canSetWallpaper){
			Uri uri = null;
			// Use the "set as" chooser where available
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.hasWallpaperService()){
				if (canSetWallpaper) {
					String assetPath = getAssetPath(imageIndex);
					if (assetPath != ""){
						Uri fileUri = copyToPictures(imageIndex, canSetWallpaper);
						File file = new File(fileUri.getPath());
						String filePath = file.getAbsolutePath();
						ContentResolver cr = getContentResolver();
						// Looks up the MediaStore row whose DATA column equals the copied file's
						// path. If one exists its id gives a content Uri; otherwise a new row is
						// inserted for the file, if the file exists. A null uri skips the chooser.
						Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.ImageColumns._ID },
								MediaStore.Images.ImageColumns.DATA + "=? ", new String[] { filePath }, null);
						if (c != null && c.moveToFirst()) {
							int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
							uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (file.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.ImageColumns.DATA, filePath);
							uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (c != null) {
							c.close();
						}
	
						if (uri != null) {
							// ACTION_ATTACH_DATA is the platform's "set as" action. The read and
							// write grant flags let the chosen app open the MediaStore Uri.
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(uri, "image/*");
							intent.putExtra("mimeType", "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							final Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							// NEW_TASK lets the chooser start as its own task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								// Try to open the system wallpaper picker as a fallback
								if (WallpaperHelper.hasLiveWallpaperPicker()){
									WallpaperHelper.openWallpaperSettings(this);
								} else {
									// Set the wallpaper directly as final fallback
									try{
										if (assetPath != ""){
											try {
												// Set before setStream so the WALLPAPER_CHANGED
												// broadcast that follows shows the success toast; it
												// is cleared on failure so a later change from
												// elsewhere shows none.
												wallpaperPending = true;
												InputStream inputStream = getResources().getAssets().open(assetPath);
												WallpaperManager wm = WallpaperManager.getInstance(this);
												try {
													wm.setStream(inputStream);
												} finally {
													inputStream.close();
												}
												getActivityTitleForAnalytics();
											} catch (IOException e2) {
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}catch(NullPointerException e2){
										//Silently fail
									}
								}	
							}
						}
					}
				}
			} else {
				// Set the wallpaper directly on older versions
				String assetPath = getAssetPath(imageIndex);
				// Same direct path as the fallback above: the flag is raised first and the asset
				// stream is closed whether or not setStream succeeds.
				if (assetPath != ""){
					try {
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(assetPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(inputStream);
						} finally {
							inputStream.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	/**
	 * Builds an ACTION_SEND chooser whose EXTRA_STREAM points the app's file asset content
	 * provider at the asset path, so no copy is written. It returns null when the asset name is
	 * empty or sharing is off.
	 */
	private Intent shareWallpaper(int imageIndex) {
		Intent shareIntent = null;
		if (canShare){
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			String assetPath = getAssetPath(imageIndex);
			if (assetPath != ""){
				// Share the asset through the file asset provider
            	shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.eltetra.ayatemaskristen.provider.FileAssetProvider/" + assetPath));
            	shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			} else {
				shareIntent = null;
			}
		}
		return shareIntent;
	}
	/**
	 * Adapter that shows the gallery thumbnails
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {
	
		/**
		 * Obtained from BitmapCache.getInstance in the constructor and used in onBindViewHolder to
		 * fetch each thumbnail by its asset path.
		 */
		private BitmapCache imageLoader = null;
	
		private final LayoutInflater inflater;
		private Context context;
		/**
		 * Thumbnails come from the photo_index_files array, while wallpaper and share use
		 * photo_files at the same position.
		 */
		int photoIndexArrayId;
		String[] fileNames;
		Resources resources;

		public PhotoAdapter(Context context) {
			this.photoIndexArrayId = R.array.Gallery136946_photo_index_files;
			this.resources = getResources();
			this.fileNames = resources.getStringArray(photoIndexArrayId);
			this.context = context;
			inflater = LayoutInflater.from(context);
			imageLoader = BitmapCache.getInstance(context);
		}
	
		// Create new views ( invoked by the layout manager )
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}
	
		// Replace the contents of a view ( invoked by the layout manager )
		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// Get element from your dataset at this position
			// & replace the contents of the view with that element
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			if (viewHolder != null && viewHolder.thumbnail != null) {
				ImageLoadCallback callback;
				// The tag records the asset this view is waiting for; when the cache returns a
				// bitmap at once, it is shown and the tag cleared.
				String filename = "Gallery136946/gallery_769342_707472_136946/" + fileNames[position];
				callback = new ImageLoadCallback(viewHolder.thumbnail, filename);
				viewHolder.thumbnail.setTag(filename);
				// Get bitmap
				BitmapDrawable bitmap = imageLoader.get(filename, callback);
				if (bitmap != null) {
					viewHolder.thumbnail.setImageDrawable(bitmap);
					viewHolder.thumbnail.setTag(null);
				}
			}
	    }
		@Override
	    public final int getItemCount() {
			// The grid has one cell per entry of the thumbnail array.
			return fileNames.length;
	    }


    	/**
    	 * Each holder opens the content activity on a tap. It registers the long-press menu only
    	 * when wallpaper or sharing is allowed, so with both off no menu appears.
    	 */
    	public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			
		    ImageView thumbnail = null;

		    public PhotoViewHolder(View view) {
		        super(view);
			    view.setOnClickListener(this);
		        if (canSetWallpaper || canShare){
		        	view.setOnCreateContextMenuListener(this);
				}
		        thumbnail = view.findViewById(R.id.thumbnail);
			    if (thumbnail != null) {
			    	// Every thumbnail is forced to the square size computed in onCreate, so the
			    	// grid columns fill the screen width.
			    	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
			    }		       
		    }

			// Clicking on the item passes the appropriate content activity to be loaded.
		    @Override
		    public final void onClick(View v) {
		    	// Can be -1 when the holder is not bound to a position; the value is passed as the
		    	// "index_position" extra unchanged.
		    	int clickPosition = getAdapterPosition();

		    	Class<?> contentActivity = null;
		    	try {
		    		// The content activity is loaded by name; if that class is absent, the click
		    		// does nothing.
		    		contentActivity = Class.forName("com.eltetra.ayatemaskristen.Gallery136946_Content");
					Intent intent = new Intent(Gallery136946.this, contentActivity);
					// CLEAR_TOP reuses an existing content activity in the task, closing any
					// activities above it.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    		intent.putExtra("index_position", clickPosition);
					IntentLauncher.launch(Gallery136946.this, intent);
				} catch (ClassNotFoundException e) {
					// Do nothing
				}
		    }	   
		    @Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		        //Context menu assigned to the item which was clicked
		    	int selectedIndex = getAdapterPosition();
		        menu.setHeaderTitle(R.string.photo_context_menu_title); 
		        if (canSetWallpaper){
		        	menu.add(1, selectedIndex, 0, R.string.photo_context_menu_wallpaper);
		        }
				if (canShare){
					menu.add(3, selectedIndex, 0, R.string.photo_context_menu_share);
				}
		    }
		}
	};

	/**
	 *  Wallpaper listener for pending wallpaper change
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		/**
		 * Shows the toast only when wallpaperPending is set, which only the direct
		 * WallpaperManager paths do. Changes made through the chooser, the wallpaper settings or
		 * other apps pass without a toast, and the flag is cleared after one toast.
		 */
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending){
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
}
