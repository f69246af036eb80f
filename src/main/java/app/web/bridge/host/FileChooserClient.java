/*
 * Answers WebView file-chooser requests by opening either the app's gallery picker or the system
 * content picker, then hands the chosen URIs back to the page. onShowFileChooser first lets
 * FilePickerManager take the request; otherwise it stores the WebView callback in multiUriCallback
 * and calls openFilePicker. Supported media types go to the gallery under request code 997,
 * anything else to an ACTION_GET_CONTENT intent under the given code. Results reach the stored
 * callbacks only when the host forwards its activity result to onActivityResult, which answers and
 * clears the callback matching the request code; subclasses supply getHostComponent, which picks
 * the Fragment or Activity that starts the picker.
 */
package app.web.bridge.host;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.zaltatro.android.gallery.MimeType;
import com.zaltatro.android.gallery.albums.KGImagePickerAlbumActivity;
import com.zaltatro.android.gallery.entity.ImageEntry;
import com.zaltatro.dj.R;
import com.tencent.qmethod.pandoraex.monitor.InstalledAppListMonitor;

import app.picker.OptionsCreator;
import app.picker.PickerBuilder;
import app.util.LogUtils;
import app.core.dj.web.bridge.picker.FilePickerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public abstract class FileChooserClient extends WebChromeClient {




    /**
     * Answered and cleared only for request code 998.
     */
    public ValueCallback<Uri> singleUriCallback;
    /**
     * Holds the pending callback between onShowFileChooser and onActivityResult; it is set to null
     * once answered so it is not invoked twice.
     */
    public ValueCallback<Uri[]> multiUriCallback;


    public Activity hostActivity;


    public FileChooserClient(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Returns the part before the slash, e.g. image/png gives image; text without a slash is
     * returned whole, and empty input gives null.
     */
    public static String getMimeMainType(String fullMime) {
        if (TextUtils.isEmpty(fullMime)) {
            return null;
        }
        int index = fullMime.indexOf('/');
        if (index != -1) {
            return fullMime.substring(0, index);
        }
        return fullMime;
    }

    public final void openFilePicker(List<String> acceptList, boolean multi, int requestCode) {
        // A non-empty list means the gallery picker can serve these types; an empty one falls back
        // to the system picker.
        List<MimeType> mimeTypes = resolveMimeTypes(acceptList);
        //支持的mime
        if (!mimeTypes.isEmpty()) {
            Object host = getHostComponent("pick_image");

            PickerBuilder builder;
            if (host instanceof Fragment) {
                builder = PickerBuilder.of((Fragment) host);
            } else if (host instanceof Activity) {
                builder = PickerBuilder.of((Activity) host);
            } else {
                builder = PickerBuilder.of(hostActivity);
            }

            // The gallery always starts with request code 997, whatever requestCode was passed in,
            // so its result is handled by the 997 branch of onActivityResult.
            if (multi) {
                //多选
                builder.withMimeTypes(mimeTypes)
                        .start(997, KGImagePickerAlbumActivity.withPermissionResId(null, R.string.comm_rational_storage_content));
            } else {
                //单选
                OptionsCreator optionsCreator = builder.withMimeTypes(mimeTypes);
                optionsCreator.compress();
                optionsCreator.start(997, KGImagePickerAlbumActivity.withPermissionResId(null, R.string.comm_rational_storage_content));
            }


        } else {
            //走系统的文件选择
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String type = "*/*";
            if (acceptList != null && !acceptList.isEmpty()) {
                if (acceptList.size() == 1) {
                    type = acceptList.get(0);
                } else {
                    String first = acceptList.get(0);
                    boolean isSameMain = true;
                    for (String accept : acceptList) {
                        if (!Objects.equals(getMimeMainType(first), getMimeMainType(accept))) {
                            isSameMain = false;
                            break;
                        }
                    }
                    if (isSameMain && !TextUtils.isEmpty(first)) {
                        type = getMimeMainType(first) + "/*";
                    }
                }
            }
            intent.setType(type);
            // With no app able to handle the intent, a cancelled result is delivered at once so
            // the pending WebView callback still gets an answer.
            if (canResolveIntent(hostActivity, intent)) {
                try {
                    // EXTRA_ALLOW_MULTIPLE exists only from Lollipop on, so older devices pick a
                    // single file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && multi) {
                        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    }

                    Object host = getHostComponent("file_picker");
                    //尽可能精确回调
                    if (host instanceof Fragment) {
                        ((Fragment) host).startActivityForResult(intent, requestCode);
                    } else if (host instanceof Activity) {
                        ((Activity) host).startActivityForResult(intent, requestCode);
                    } else {
                        hostActivity.startActivityForResult(intent, requestCode);
                    }

                } catch (Exception e) {
                    LogUtils.handleException(e);

                }

            } else {
                onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
            }

        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // If the manager handles the request it owns the callback, and nothing below runs.
        if (FilePickerManager.getInstance().handleFileChooser(webView, filePathCallback, hostActivity, fileChooserParams)) {
            return true;
        }
        boolean multi = false;
        List<String> acceptList = null;

        if (fileChooserParams != null) {
            int mode = fileChooserParams.getMode();
            multi = (FileChooserParams.MODE_OPEN_MULTIPLE == mode);
            // fileSets是文件选择的类型，如["image/*"]
            String[] fileSets = fileChooserParams.getAcceptTypes();
            if (fileSets.length == 1 && fileSets[0].contains(",")) {
                String source = fileSets[0];
                acceptList = Arrays.asList(source.split(","));
            } else {
                acceptList = Arrays.asList(fileSets);
            }
        }

        // Stored before openFilePicker because the no-resolver path calls onActivityResult
        // synchronously and needs this callback.
        multiUriCallback = filePathCallback;

        openFilePicker(acceptList, multi, 999);


        return true;
    }

    /**
     * 解析成支持的类型
     */
    public final List<MimeType> resolveMimeTypes(List<String> accepts) {

        return MimeType.fromAcceptTypes(accepts);

    }

    /**
     * Returns true when at least one activity matches the intent with MATCH_DEFAULT_ONLY; the
     * query goes through the InstalledAppListMonitor wrapper rather than the PackageManager
     * directly.
     */
    public static boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> list;
        PackageManager packageManager = context.getPackageManager();
        list = InstalledAppListMonitor.queryIntentActivities(packageManager, intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri result = null;
        if (requestCode == 999) {
            if (multiUriCallback != null) {
                Uri[] resultValue = null;
                if (resultCode == Activity.RESULT_OK && data != null) {


                    String content = data.getDataString();
                    ClipData clipData = data.getClipData();
                    // Multiple selections arrive in ClipData and take priority; a single pick
                    // falls back to the data URI string.
                    if (clipData != null && clipData.getItemCount() > 0) {
                        resultValue = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            resultValue[i] = clipData.getItemAt(i).getUri();
                        }
                    } else if (content != null) {
                        resultValue = new Uri[1];
                        resultValue[0] = Uri.parse(content);
                    }
                }
                // A cancel or empty result passes null, which the WebView treats as no file
                // chosen.
                multiUriCallback.onReceiveValue(resultValue);
                multiUriCallback = null;
            }
        } else if (requestCode == 998) {
            if (singleUriCallback != null) {
                if (Activity.RESULT_OK == resultCode && data != null) {
                    result = data.getData();
                }
                singleUriCallback.onReceiveValue(result);
                singleUriCallback = null;
            }

        } else if (requestCode == 997) {
            //图库多选
            Uri[] resultValue = new Uri[0];
            // A cancelled gallery pick delivers an empty array rather than null; picked images
            // come back as file paths under key_send_multi_images and are turned into file URIs.
            if (resultCode == Activity.RESULT_OK) {
                if (multiUriCallback == null) {
                    return;
                }
                if (data != null) {
                    List<ImageEntry> imageEntries = (List<ImageEntry>) data.getSerializableExtra("key_send_multi_images");
                    List<Uri> uris = new ArrayList<>();
                    for (ImageEntry entry : imageEntries) {
                        uris.add(Uri.fromFile(new File(entry.getPath())));
                    }
                    resultValue = uris.toArray(resultValue);
                }


            }
            multiUriCallback.onReceiveValue(resultValue);
            multiUriCallback = null;

        }
    }

    /**
     * 如果是fragment，返回fragment
     * 如果是Activity，返回Activity
     */
    public abstract Object getHostComponent(String key);
}
