/*
 * Shows the signed-in user's stored profile and lets them change their name, email, phone,
 * password and profile picture. Each edit builds an UploadProfile (license, username, field key,
 * new value) and sends it through ProfilePresenter.uploadProfile in syncUploadProfileNode, which
 * shows a shared loading dialog, runs a per-edit success callback and then reloads the screen from
 * PreferencesData. A new picture is picked from the gallery or captured by the camera in
 * onActivityResult and kept in mBitmap, then JPEG-compressed and Base64-encoded when the save
 * button is tapped. mBitmap also stops setUserData from replacing a picked but unsaved picture
 * with the remote one.
 */
package ws.mirirex.tigerearth.bams.view.profile;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import ws.mirirex.tigerearth.bams.R;
import ws.mirirex.tigerearth.bams.client_nodejs.ListenerResponse;
import ws.mirirex.tigerearth.bams.client_nodejs.body.UploadProfile;
import ws.mirirex.tigerearth.bams.client_nodejs.response.UploadProfileResponse;
import ws.mirirex.tigerearth.bams.controller.PreferencesData;
import ws.mirirex.tigerearth.bams.controller.Utils;

public class AccountActivity extends AppCompatActivity {

    private static final String TAG = "AccountActivity";
    //ข้อมูล user
    private PreferencesData.User user;
    /**
     * License string read from PreferencesData in onCreate; it is the first field of every
     * UploadProfile this screen sends.
     */
    private String license;
    //models
    private ProfilePresenter mProfilePresenter;
    //views
    private TextView textViewName;
    private TextView tvFirstname;
    private TextView tvLastname;
    private TextView textViewPosition;
    private TextView tvMail;
    private TextView tvTell;
    private TextView tvPass;
    private ImageButton imageProfileEdit, imgFirsName, imgLastname, imgPosition, imgMail, imgTell;
    private CircleImageView imageProfile;
    /**
     * Spinner shown while Picasso fetches the remote profile picture and hidden again in both
     * Picasso callbacks.
     */
    private SpinKitView loading_image;
    /**
     * Save button for the picture; onActivityResult makes it visible once a bitmap is ready, and a
     * successful image upload hides it again.
     */
    private Button saveimg = null;
    /**
     * Loading dialog shared by all uploads: onStart of each upload replaces it and every outcome
     * callback dismisses it.
     */
    private Dialog dialog;

    /* Uploaded image */
    private Bitmap           mBitmap       = null; //bitmap
    private Uri              uri;
    /**
     * Local path of the last picked or captured image; it is reset to empty after any successful
     * upload.
     */
    private String           selectedImagePath  = "";
    /**
     * Request codes that onActivityResult uses to tell gallery results from camera results.
     */
    private int GALLERY_PICTURE = 898;
    private int CAMERA_REQUEST = 989;
    /**
     * Absolute path of the file made by createImageFile, which onActivityResult reads on API 24+
     * after a camera capture.
     */
    private String           mCurrentPhotoPath  = "";

    /**
     * The presenter is created with the instance, so it exists before onCreate and any click
     * handler runs.
     */
    public AccountActivity() {
        mProfilePresenter = new ProfilePresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        // The user snapshot is loaded here and loaded again in setUserData on every resume, so the
        // edit dialogs and password check use the latest stored values.
        user = PreferencesData.user(getApplicationContext()); //ข้อมูล user
        license = PreferencesData.license(getApplicationContext());

        imageProfile = findViewById(R.id.imageProfile);
        loading_image = findViewById(R.id.loading_image);
        saveimg = findViewById(R.id.save);
        // Picture upload runs only from this button, not directly after picking, so the user can
        // preview the image first.
        saveimg.setOnClickListener(onSaveImage);

        textViewName = findViewById(R.id.textViewName);
        tvFirstname = findViewById(R.id.tvFirstname);
        tvLastname = findViewById(R.id.tvLastname);
        textViewPosition = findViewById(R.id.textViewPosition);
        tvMail = findViewById(R.id.tvMail);
        tvTell = findViewById(R.id.tvTell);
        tvPass = findViewById(R.id.tvPass);



        imageProfileEdit = findViewById(R.id.imageProfileEdit);
        imgFirsName = findViewById(R.id.imgFirsName);
        imgLastname = findViewById(R.id.imgLastname);
        imgPosition = findViewById(R.id.imgPosition);
        imgMail = findViewById(R.id.imgMail);
        imgTell = findViewById(R.id.imgTell);

        // The edit icons all share one listener that dispatches on the view id; the password row
        // has its own dialog.
        imageProfileEdit.setOnClickListener(onClickEditProfileImage);
        imgFirsName.setOnClickListener(onClickEditProfile);
        imgLastname.setOnClickListener(onClickEditProfile);
        imgPosition.setOnClickListener(onClickEditProfile);
        imgMail.setOnClickListener(onClickEditProfile);
        imgTell.setOnClickListener(onClickEditProfile);
        tvPass.setOnClickListener(onClickEditProfilePassword);

        // Builds the version label from a string resource, a space and versionName; if the package
        // lookup fails the label is left as laid out.
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;
            String Version = getResources().getString(R.string.version) + " " + versionName;
            TextView textViewVersion = findViewById(R.id.textViewVersion);

            textViewVersion.setText(Version);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // setUserData runs on every resume, including after returning from the camera or gallery;
        // onActivityResult runs before onResume, so a freshly picked mBitmap is already set by
        // then.
        setUserData();
    }


    /**
     * Creates an empty .jpg in the app's external Pictures directory, named JPEG_ plus a
     * yyyyMMdd_HHmmss timestamp and an underscore; createTempFile appends a unique number, so two
     * calls in the same second still get different files. As a side effect it records the path in
     * mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * API 24+ camera path: if no app can handle ACTION_IMAGE_CAPTURE, nothing happens; if the file
     * cannot be created, a toast is shown and no intent is started.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Toast.makeText(this.getApplicationContext(), "เกิดข้อผิดพลาดบางอย่าง!", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                uri = FileProvider.getUriForFile(this.getApplicationContext(), "ws.mirirex.tigerearth.bams.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST);
            }
        }

    }

    /**
     * Opens a one-field edit dialog for a profile field: title is the label, hint is the current
     * value used to prefill the field, and key is the field name sent in UploadProfile. Only
     * "usertel" and "useremail" change the input type; other keys keep the layout's type.
     */
    void dialogEditText(String title, String hint, String key) {
        final Dialog dialog;
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_edit_profile);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final TextInputEditText    edit   = dialog.findViewById(R.id.textInputEditTextProfile);
        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final Button   change = dialog.findViewById(R.id.change_data);

        tvTitle.setText(title);
        edit.setText(hint);
        edit.setError(null);
        // Objects.equals is used so that a null key falls through to no change instead of
        // throwing.
        if (Objects.equals(key, "usertel"))
            edit.setInputType(InputType.TYPE_CLASS_TEXT);
        else if (Objects.equals(key, "useremail"))
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);


        change.setOnClickListener(v -> {
            String text = edit.getText().toString();

            // The cases have no break, but each repeats the same empty test, so empty text returns
            // at the first case matching the key and shows that key's message, while non-empty
            // text passes all of them. Example: key "lastname" with "" shows error_last_name; with
            // "Smith" it falls through to the upload.
            switch (key) {
                case "firstname":
                    if (text.isEmpty()) {
                        edit.setError(getString(R.string.error_name));
                        return;
                    }
                case "lastname":
                    if (text.isEmpty()) {
                        edit.setError(getString(R.string.error_last_name));
                        return;
                    }
                case "useremail":
                    if (text.isEmpty()) {
                        edit.setError(getString(R.string.error_mail));
                        return;
                    }
                case "usertel":
                    if (text.isEmpty()) {
                        edit.setError("tel empty");
                        return;
                    }
            }


            // The dismiss lambda closes this local edit dialog, not the shared loading-dialog
            // field of the same name, and only runs when the upload succeeds.
            syncUploadProfileNode(new UploadProfile(license, user.getUsername(), key, text), () -> dialog.dismiss());

        });

    }


    /**
     * Sends one profile change and handles its four outcomes. changeOk runs only in onResponse, so
     * the edit or password dialog stays open after an error or failure and the user can retry.
     */
    private void syncUploadProfileNode(UploadProfile body, changeOk changeOk) {
        mProfilePresenter.uploadProfile(getApplicationContext(), body, new ListenerResponse.uploadProfile() {
            @Override
            public void onStart() {
                // The loading dialog is stored in the field so that whichever callback ends the
                // request can dismiss it.
                dialog = Utils.dialogLoading(AccountActivity.this);
                dialog.show();

            }

            @Override
            public void onResponse(List<UploadProfileResponse> uploadProfileResponse) {
                Utils.Alert(AccountActivity.this, getString(R.string.save_successful), "").setPositiveButton(R.string.ok, null).show();

                // The caller's success step runs before the screen reloads, so it can still close
                // its dialog or hide the save button.
                changeOk.ok();

                // setUserData runs while mBitmap is still set, so after a picture upload the local
                // bitmap stays on screen and Picasso is not asked to load the remote one until a
                // later resume.
                setUserData();

                dialog.dismiss();
                // Clearing the picked image means the next resume loads the stored picture URL
                // again.
                mBitmap = null;
                selectedImagePath = "";
            }


            @Override
            public void onError(String error) {
                // onError shows a toast that includes the error text; onFail shows an alert. Both
                // only dismiss the loading dialog.
                Toast.makeText(AccountActivity.this, "การเชื่อมต่อขัดข้อง " + error, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onFail(String failed) {
                // Failure keeps the caller's dialog and any picked bitmap, so the same value can
                // be sent again.
                Utils.Alert(AccountActivity.this, getString(R.string.save_fail), "").setPositiveButton(R.string.btn_label_refresh, null).show();
                dialog.dismiss();
            }
        });

    }


    /**
     * Reloads the user from PreferencesData and fills every text view. It starts a Picasso load of
     * the stored image only when a URL is stored and no local bitmap is pending.
     */
    private void setUserData() {
        //ข้อมูล user
        user = PreferencesData.user(getApplicationContext());

        //โหลดข้อมูล
        String position = String.valueOf(user.getRole_name());
        // Appends the department in parentheses when present, e.g. role "Manager" with department
        // "Sales" gives "Manager (Sales)".
        if (!user.getDep_name().equals("")) //ถ้ามี
        {
            position += " (" + user.getDep_name() + ")";
        }
        textViewName.setText(user.getUsername());
        textViewPosition.setText(position);
        tvFirstname.setText(user.getName());
        tvLastname.setText(user.getLastName());
        tvTell.setText(user.getUsertel());
        tvMail.setText(user.getUseremail());
        String imgURL = user.getUserimg();
        if (!imgURL.isEmpty()) {
            // A non-null mBitmap is a picked image not yet replaced by the server copy, so the
            // remote load is skipped to keep the preview.
            if (mBitmap == null) {
                if (loading_image != null) {
                    loading_image.setVisibility(View.VISIBLE);
                }
                Picasso picasso = Picasso.get();
                // The stored image path goes into the ftp_path query parameter; on a load error
                // Picasso shows the bundled logo, and both callbacks hide the spinner.
                picasso.load("https://images.service.example/app_image.php?ftp_path=" + imgURL)
                        .error(R.drawable.bam_logo_big)
                        .into(imageProfile, new Callback() {
                            @Override
                            public void onSuccess() {
                                if (loading_image != null) {
                                    loading_image.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (loading_image != null) {
                                    loading_image.setVisibility(View.GONE);
                                }
                            }
                        });
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled gallery or camera result leaves the current
        // bitmap and path untouched.
        switch (resultCode) {
            case RESULT_OK:

                if (requestCode == GALLERY_PICTURE) {
                    // if we are here, we are hearing back from the image gallery.
                    if (data != null) {

                        Uri selectedImageUri = data.getData();

                        // The gallery Uri is turned into a file path through the DATA column; null
                        // means no usable path, and the method returns with a toast.
                        selectedImagePath = getRealPathFromURI(selectedImageUri);

                        if (selectedImagePath == null) {

                            Toast.makeText(this.getBaseContext(), "Error while select image", Toast.LENGTH_LONG).show();
                            return;
                        }
                        File imgFile = new File(selectedImagePath);

                        // Source First Create Bitmap Object for given Widht and height
                        if (imgFile.exists()) {
                            // decodeFile returns null for a file it cannot decode, which is caught
                            // here before scaling.
                            mBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                            if (mBitmap == null) {
                                Toast.makeText(this.getBaseContext(), "Error while select image", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Scales to a fixed 400x400 square whatever the source aspect, e.g.
                            // 3000x4000 becomes 400x400, so the later rotation keeps the size at
                            // 400x400.
                            mBitmap = Bitmap.createScaledBitmap(mBitmap, 400, 400, false);
                            int rotate = 0;
                            try {
                                // Orientation is read from the original file, not the scaled
                                // bitmap, because only the file carries EXIF data. A failed read
                                // leaves rotate at 0.
                                ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                                int orientation = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_NORMAL);

                                switch (orientation) {
                                    case ExifInterface.ORIENTATION_ROTATE_270:
                                        rotate = 270;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_180:
                                        rotate = 180;
                                        break;
                                    case ExifInterface.ORIENTATION_ROTATE_90:
                                        rotate = 90;
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Rotating by the EXIF angle makes the preview and the uploaded bytes
                            // upright; ORIENTATION_NORMAL and flip values give 0, which is a
                            // no-op.
                            Matrix matrix = new Matrix();
                            matrix.postRotate(rotate);
                            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                            imageProfile.setImageBitmap(mBitmap);
                            saveimg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
                    }
                }

                if (requestCode == CAMERA_REQUEST) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        selectedImagePath = mCurrentPhotoPath;
                    } else {
                        selectedImagePath = uri.getPath();
                    }


                    File imgFile = new File(selectedImagePath);

                    // Source First Create Bitmap Object for given Widht and height
                    try {
                        // Any failure from decode through display, such as a missing or empty
                        // photo file, is caught by the outer try and shown as a toast.
                        mBitmap = Utils.decodeFile(imgFile.getAbsolutePath());
                        mBitmap = Bitmap.createScaledBitmap(mBitmap, 400, 400, false);
                        int rotate = 0;
                        try {
                            ExifInterface exif = new ExifInterface(imgFile.getAbsolutePath());
                            int orientation = exif.getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL);

                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    rotate = 270;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    rotate = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    rotate = 90;
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotate);
                        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
                        imageProfile.setImageBitmap(mBitmap);
                        saveimg.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this.getApplicationContext(), "เกิดข้อผิดพลาดบางอย่าง!", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case RESULT_CANCELED:
                //result not ok
                break;
        }
    }

    /**
     * Queries the content Uri with all columns and returns the DATA column of the first row, or
     * null when the provider has no such column. The cursor is closed in finally on both the
     * return and the exception path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            return index < 0 ? null : cursor.getString(index);
        } finally {
            cursor.close();
        }
    }

    /**
     * ปุ่มอัพภาพ
     */
    private View.OnClickListener onSaveImage = v -> {
        // Without a picked bitmap, nothing is uploaded and a toast is shown.
        if (mBitmap != null) {
            /* convert the image to a string. */
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 gives the largest JPEG for the 400x400 bitmap, and that whole byte array
            // becomes the request value.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] bytesOfImage = byteArrayOutputStream.toByteArray();
            // NO_WRAP keeps the Base64 text on one line, so it can be sent as a single field value
            // under the key "userimg".
            String encodedImage = Base64.encodeToString(bytesOfImage, Base64.NO_WRAP);
            UploadProfile bodyimg = new UploadProfile(license, user.getUsername(), "userimg", encodedImage);
            // On success the save button is hidden, because the picked image has been stored.
            syncUploadProfileNode(bodyimg, () -> saveimg.setVisibility(View.GONE));

        } else {
            Toast.makeText(getApplicationContext(), "กรุณาเพิ่มรูปภาพ", Toast.LENGTH_SHORT).show();
        }

    };


    /**
     * Callback that syncUploadProfileNode runs only after a successful upload, before the screen
     * reloads.
     */
    interface changeOk {
        void ok();
    }

    //รูปโปรไฟล์
    private View.OnClickListener onClickEditProfileImage = v -> {
        // While camera permission is denied, a tap only requests it with request code 30; this
        // listener shows the gallery/camera choice only once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 30);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Upload Pictures Option");
            builder.setMessage("How do you want to set your picture?");
            //gallery button
            builder.setPositiveButton("Gallery", (dialog, which) -> {
                // ACTION_PICK on the external images collection returns a content Uri that
                // onActivityResult resolves through getRealPathFromURI.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, GALLERY_PICTURE);
            });
            //camera button
            builder.setNegativeButton("Camera", (dialog, which) -> {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                        dispatchTakePictureIntent();
                    }
                    else{
                        try {
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            File file = createImageFile();
                            // The Uri is kept in the field so that onActivityResult can read the
                            // file path back on pre-24 devices.
                            uri = Uri.fromFile(file);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            // No camera app gives ActivityNotFoundException and any other failure,
                            // such as file creation, is caught; both are only logged.
                            startActivityForResult(Intent.createChooser(intent, "Take a picture with"), CAMERA_REQUEST);

                        } catch (android.content.ActivityNotFoundException ex) {
                            Log.e(TAG, "No camera: " + ex);
                        } catch (java.lang.Exception eex) {
                            Log.e(TAG, "Cannot make photo: " + eex);
                        }
                    }
            });
            builder.show();

        }
    };
    /**
     * ปุ่มเปลี่ยน password
     */
    private View.OnClickListener onClickEditProfilePassword = v -> {

        // This dialog is local to the click, so the success lambda below dismisses it and not the
        // shared loading dialog.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_password);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        final TextInputEditText pass=dialog.findViewById(R.id.textInputEditTextPassword);
        final TextInputEditText pass1=dialog.findViewById(R.id.textInputEditTextNewPassword);
        final TextInputEditText pass2 =dialog.findViewById(R.id.textInputEditTextConfirmPassword);
        final Button change =dialog.findViewById(R.id.change_pass);

        change.setOnClickListener(btnChange ->{
            String password = pass.getText().toString();
            // Spaces are removed from the new and confirm fields but not from the current
            // password, e.g. "abc 1234 5" becomes "abc12345" (length 8) and passes the length
            // rule.
            String password1 = pass1.getText().toString().replace(" ","");
            String password2 = pass2.getText().toString().replace( " ","");

            // Checks run in a fixed order: all three fields non-empty, then the current password's
            // md5 equals the stored value, then new length of at least 8, then new equals confirm.
            // Only the first failing rule is reported.
            if (password.isEmpty()) {
                pass.setError(getString(R.string.error_password));
                return;
            }
            else  if (password1.isEmpty()) {
                pass1.setError("กรุณากรอกรหัสผ่านใหม่");
                return;
            }
            else  if (password2.isEmpty()) {
                pass2.setError("กรุณายืนยันรหัสผ่าน");
                return;
            }
            else if (!Objects.equals(Utils.md5(password), user.getPassword())) {
                Utils.alertDialog(AccountActivity.this, "รหัสผ่านไม่ถูกต้อง", "กรุณาตรวจสอบรหัสผ่านของคุณอีกครั้ง", R.drawable.alert).setPositiveButton(R.string.ok, null).show();
                pass.setError(getString(R.string.error_password));
                return;
            }
            else if (password1.length() < 8){
                // Only length is checked here; the character classes named in the message are not
                // tested.
                Utils.alertDialog(AccountActivity.this, "รหัสผ่านไม่ถูกต้อง", "กรุณากรอกรหัสผ่านอย่างน้อย 8 ตัว A-Z a-z 0-9", R.drawable.alert).setPositiveButton(R.string.ok, null).show();
                return;

            }
            else  if (!Objects.equals(password1, password2)) {
                pass2.setError("รหัสผ่านไม่ตรงกัน");
                return;
            }else {
                // The new password is sent as its md5 hash, the same form the current-password
                // check compares against.
                String new_pass = Utils.md5(password1);
                syncUploadProfileNode(new UploadProfile(license, user.getUsername(), "password", new_pass), ()->dialog.dismiss());
            }

        });

    };

    /**
     * ปุ่มเบวเข้าไปในหน้ากรอกข้อความ
     */
    private View.OnClickListener onClickEditProfile = v -> {
        // Views without a case here, including imgPosition, open no dialog. Each case prefills the
        // dialog with the value currently shown in its text view.
        switch (v.getId()) {
            case R.id.imgFirsName:
                dialogEditText(getString(R.string.firsname), tvFirstname.getText().toString(), "firstname");
                break;
            case R.id.imgLastname:
                dialogEditText(getString(R.string.lastname), tvLastname.getText().toString(), "lastname");
                break;

            case R.id.imgMail:
                dialogEditText(getString(R.string.email_edit), tvMail.getText().toString(), "useremail");
                break;
            case R.id.imgTell:
                dialogEditText(getString(R.string.tell), tvTell.getText().toString(), "usertel");
                break;

        }
    };


}
