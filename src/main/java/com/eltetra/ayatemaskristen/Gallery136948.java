/*
 * Shows a scrolling grid of photos bundled in the app's assets and lets a long-press either set a
 * photo as wallpaper or share it. onCreate sizes square thumbnails from the display, builds the
 * grid and hands cells to PhotoAdapter, which loads them through BitmapCache. Each context menu
 * item carries the photo's position as its item id, and its group id picks the action. The
 * wallpaper action may first need storage permission; pendingPosition and request code 2 carry it
 * through onRequestPermissionsResult. setAsWallpaper then streams the asset to WallpaperManager,
 * or copies it to the public Pictures folder, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser.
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

/**
 * The fields below are shared by the menu handlers, the permission callback and the adapter.
 * thumbnailSize and columnCount stay zero until onCreate finds the recycler view.
 */
public class Gallery136948 extends AndromoActivity {
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * One static checker serves every instance of this screen.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
    /**
     * -1 means no id has been assigned yet; onCreate fills it in.
     */
    int activityId = -1;
    private int selectedIndex = -1;
    /**
     * Evaluated once when the activity object is built. When false, no wallpaper menu item is
     * added and setAsWallpaper does nothing.
     */
    private boolean wallpaperEnabled = !DeviceCapabilities.isRestricted();
    /**
     * Only assigned here, so the share item is always offered.
     */
    private boolean shareEnabled = true;
    /**
     * Set to 2 before any request so the dialog listener, which runs later, asks with the same
     * code that onRequestPermissionsResult matches.
     */
    int storagePermissionRequestCode;
    /**
     * Set true only just before this class hands a stream to WallpaperManager, so the receiver
     * reacts only to changes started here.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid layout; 0 or any other value selects a vertical list. It is only assigned
     * here.
     */
    private int layoutMode = 1;
    /**
     * Photo position kept across the asynchronous permission request, since the result arrives in
     * a different callback.
     */
    private int pendingPosition;

    /**
     * Receives ACTION_WALLPAPER_CHANGED while registered between onCreate and onDestroy. Clearing
     * the flag keeps later wallpaper changes made elsewhere from showing the toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        public final void onReceive(Context context, Intent intent) {
            if (!wallpaperPending) {
                return;
            }
            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
            wallpaperPending = false;
        }
    }

    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery136948_activity_title);
    }

    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return parentChecker.check(this, "material");
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the photo position set in onCreateContextMenu. Group 1 sets the wallpaper,
     * group 2 is consumed without action, group 3 shares, and other groups go to the base class.
     * For example, sharing the third photo arrives as group 3, id 2.
     */
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                if (item.getGroupId() == 1) {
                    if (wallpaperEnabled) {
                        storagePermissionRequestCode = 2;
                        // Saved before asking, because a granted permission is handled later in
                        // onRequestPermissionsResult using this value.
                        pendingPosition = item.getItemId();
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The explanation dialog appears only when the system asks for one;
                            // only its OK button goes on to request the permission.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String message = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            default:
                                                return;
                                            // Any other button dismisses the dialog without
                                            // asking for the permission.
                                            case DialogInterface.BUTTON_POSITIVE:

                                                ActivityCompat.requestPermissions(Gallery136948.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                                                return;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                            }
                        } else {
                            // Permission already held, so the wallpaper is set at once.
                            setAsWallpaper(pendingPosition);
                        }
                    }
                    // The item is consumed even when wallpaper support is off.
                    return true;
                } else {
                    if (item.getGroupId() == 2) {
                        return true;
                    }
                    if (item.getGroupId() != 3) {
                        return super.onContextItemSelected(item);
                    }
                    if (shareEnabled) {
                        Intent shareIntent = null;
                        if (shareEnabled) {
                            shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            // An empty path means the photo's file name entry is empty, and
                            // nothing is shared.
                            String assetPath = getAssetPath(item.getItemId());
                            if (assetPath != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.eltetra.ayatemaskristen.provider.FileAssetProvider/" + assetPath));
                                // Wrapping in a chooser lets the user pick the target app each
                                // time.
                                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            } else {
                                shareIntent = null;
                            }
                        }
                        if (shareIntent == null) {
                            return true;
                        }
                        startActivity(shareIntent);
                        return true;
                    }
                    return true;
                }
            // An item id of -1 skips the group handling and goes straight to the base class.
            case -1:
        }
        return super.onContextItemSelected(item);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, intentFilter);
        // The id is looked up only when it has not been set yet.
        if (activityId == -1) {
            activityId = ActivityIds.forActivity(this);
        }
        setToolbarTitle(R.string.Gallery136948_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // For a 1080x1920 display: min(360, 640) = 360, so 3 columns of 360. For 1920x1080:
            // min(640, 360) = 360, then 1920/360 = 5 is below 5.33, so the next steps round up to
            // 6 columns.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.columnCount = (display.getWidth() / this.thumbnailSize);
            // round the column count up so the thumbnails fill the whole width
            if (columnCount < (double) display.getWidth() / this.thumbnailSize) {
                ++this.columnCount;
            }
            // The size is recomputed so the columns span the width, apart from an integer
            // remainder. In the 1920-wide case, 6 columns give 320 each.
            this.thumbnailSize = (display.getWidth() / this.columnCount);
            this.recyclerView.setHasFixedSize(true);
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            // Created after thumbnailSize is final, because each view holder reads it for its cell
            // size.
            adapter = new PhotoAdapter(this);
            if (layoutMode == 1) {
                // Spacing is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            this.recyclerView.setAdapter(adapter);
        }
        // The ad banner is set up even when the layout has no recycler view.
        AdBanner.show(this, findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    public void onDestroy() {
        super.onDestroy();
        // Without this, the receiver registered in onCreate would leak with the destroyed
        // activity.
        unregisterReceiver(this.wallpaperReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void onPause() {
        super.onPause();
    }

    /**
     * Code 2 is the wallpaper request. An empty results array, as from a cancelled request, or a
     * denial leaves the wallpaper unchanged. Any other code goes to the base class.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

                return;
            case 2:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    setAsWallpaper(this.pendingPosition);
                }
        }
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Positions index both the thumbnail array here and the full-size array read by getAssetPath.
     * That array must therefore have at least as many entries, in the same order.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private Context context;
        private final LayoutInflater inflater;
        private BitmapCache imageLoader = null;
        int photoIndexArrayId = R.array.Gallery136948_photo_index_files;
        /**
         * Field initializers run in declaration order, so resources is ready before
         * photoIndexFiles reads the array.
         */
        Resources resources = Gallery136948.this.getResources();
        String[] photoIndexFiles = resources.getStringArray(photoIndexArrayId);

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = BitmapCache.getInstance(context);
        }

        public final int getItemCount() {
            return this.photoIndexFiles.length;
        }

        /**
         * The tag marks which file this view asked for. A bitmap the cache returns at once is
         * shown right away and the tag is cleared. Otherwise the view is left as it is, and the
         * callback holds the view and the file name.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
            if ((viewHolder != null) && (viewHolder.thumbnail != null)) {
                String filename = "Gallery136948/gallery_769342_707472_136948/" + this.photoIndexFiles[position];
                ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, filename);
                viewHolder.thumbnail.setTag(filename);
                BitmapDrawable bitmap = this.imageLoader.get(filename, callback);
                if (bitmap != null) {
                    viewHolder.thumbnail.setImageDrawable(bitmap);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching; RecyclerView adds the view to the parent itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public PhotoViewHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The context menu is hooked up only when at least one of the two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Gives every cell a square of thumbnailSize, as computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * The detail screen is found by class name at run time; if it cannot be loaded, the
             * click has no effect.
             */
            public final void onClick(View v) {
                int clickPosition = getAdapterPosition();
                try {
                    Class<?> contentActivity = Class.forName("com.eltetra.ayatemaskristen.Gallery136948_Content");
                    Intent intent = new Intent(Gallery136948.this, contentActivity);
                    // index_position tells the detail screen which photo to show.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", clickPosition);
                    IntentLauncher.launch(Gallery136948.this, intent);
                    return;
                } catch (ClassNotFoundException e) {
                }
            }

            /**
             * Each added item uses the adapter position as its item id and the action as its group
             * id, which is what onContextItemSelected decodes. This local selectedIndex hides the
             * field of the same name.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int selectedIndex = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, selectedIndex, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, selectedIndex, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri saveAssetToPictures(int imageIndex, boolean forWallpaper) {
        String assetPath = getAssetPath(imageIndex);
        if (assetPath != "") {
            Uri inputUri = Uri.parse(assetPath);
            if (inputUri != null) {
                String inputPath = inputUri.getLastPathSegment();
                // The extension keeps its dot, for example ".png".
                String inputExt = inputPath.substring(inputPath.lastIndexOf("."));
                String inputBase;
                if (forWallpaper) {
                    if ((inputPath == null) || ("".equals(inputPath))) {
                        inputBase = "wallpaper";
                        inputExt = ".jpg";
                    } else {
                        inputExt = inputPath.substring(inputPath.lastIndexOf("."));
                        inputBase = "wallpaper";
                    }
                } else {
                    if ((inputPath == null) || ("".equals(inputPath))) {
                        inputBase = "image";
                        inputExt = ".jpg";
                    } else {
                        inputBase = inputPath;
                    }
                }
                File dir;
                // From API 8 on, the platform's public Pictures directory is used; before that,
                // the path is built from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "ayat emas kristen");

                } else {
                    dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "ayat emas kristen");
                }
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String outputPath = dir.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFileUri(outputPath, inputBase, inputExt);
                }
                Uri outputUri = null;
                if (outputPath != null) {
                    outputUri = Uri.parse(outputPath);
                    File outputFile = null;
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                    if (outputFile != null) {
                        try {
                            AssetFileDescriptor inputFd = getResources().getAssets().openFd(assetPath);
                            copyAssetToFile(inputFd, outputFile);
                            // The scan makes the copy visible to the MediaStore query in
                            // setAsWallpaper and to gallery apps.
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
                // After an IOException the URI still points at the deleted file, so setAsWallpaper
                // finds no MediaStore row, file.exists() is false, and no chooser opens.
                return outputUri;
            }
        }
        return null;
    }

    /**
     * Maps a photo position to its asset path using the full-size file array. An empty entry
     * yields "". An index past the end of the array throws ArrayIndexOutOfBoundsException.
     */
    private String getAssetPath(int imageIndex) {
        String[] imageFileNames = getResources().getStringArray(R.array.Gallery136948_photo_files);
        String fileName = imageFileNames[imageIndex];
        if (!("".equals(fileName))) {
            return "Gallery136948/gallery_769342_707472_136948/" + fileName;
        }
        return "";
    }

    private static String uniqueFileUri(String outputPath, String inputBase, String inputExt) {
        String outputFilename = inputBase + inputExt;
        File file = new File(outputPath, outputFilename);
        int count = 0;
        while (file.exists()) {
            ++count;
            outputFilename = inputBase + count + inputExt;
            file = new File(outputPath, outputFilename);
        }
        return ContentResolver.SCHEME_FILE + "://" + outputPath + File.separator + outputFilename;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Exceptions are printed and then
     * rethrown, so the caller can delete the partial file. The finally block closes whichever
     * streams were opened, also on the failure paths.
     */
    private static void copyAssetToFile(AssetFileDescriptor input, File outputFile) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(input.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int n = inputStream.read(buffer);
                if (n == -1) {
                    break;
                }
                outputStream.write(buffer, 0, n);
            }
            inputStream.close();
            outputStream.close();
            return;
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
     * Direct route: before API 9 with no wallpaper service, the asset stream goes straight to
     * WallpaperManager. Otherwise, a saved copy is offered to other apps through
     * ACTION_ATTACH_DATA. If no app takes it, the wallpaper settings are opened, or, when there is
     * no live wallpaper picker, the direct route is used.
     */
    private void setAsWallpaper(int imageIndex) {
        Uri uri = null;
        if (wallpaperEnabled) {
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && !WallpaperHelper.hasWallpaperService()) {
                String assetPath = getAssetPath(imageIndex);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the resulting broadcast shows the success
                        // toast. It is reset on failure so a later change made elsewhere stays
                        // silent.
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
            } else if (wallpaperEnabled) {
                String assetPath = getAssetPath(imageIndex);
                if (assetPath != "") {
                    // wallpaperEnabled is true on this path, so the copy is named wallpaper,
                    // wallpaper1 and so on.
                    Uri fileUri = saveAssetToPictures(imageIndex, wallpaperEnabled);
                    File file = new File(fileUri.getPath());
                    String filePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore row whose data path equals the copy's
                    // absolute path. A found row with id 42 gives the content URI for image 42.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{filePath}, null);
                    if ((cursor != null) && (cursor.moveToFirst())) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        // Lets the chosen app read the content URI it receives.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // A new task is requested for the chooser.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException e) {
                            // Reached only when no activity can handle the chooser.
                            if (WallpaperHelper.hasLiveWallpaperPicker()) {
                                WallpaperHelper.openWallpaperSettings(this);
                            } else {
                                try {
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            // The same direct stream route as above, used as the
                                            // last fallback.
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
                                } catch (NullPointerException e2) {
                                    // no wallpaper is set when the asset cannot be read
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
