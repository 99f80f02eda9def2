/*
 * Offers an app update in a dialog that shows the release message and version, then downloads and
 * installs the package once the user confirms. The confirm button replaces this dialog with a
 * progress dialog and starts an AsyncTask. That task's background thread fetches the URL over HTTP
 * and streams the body into a file. Each percentage is posted as a message to a handler that
 * updates the progress bar and label. The progress dialog field is shared, so showDialog must
 * create it before the download starts, because both the success and failure paths dismiss it.
 */
package com.torvevik.module.manager.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvevik.R;
import com.torvevik.common.base.YananApplication;
import com.torvevik.common.utils.DipToPx;
import com.torvevik.common.utils.TDevice;
import com.torvevik.common.widgets.dialog.ToastDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mprogressview;
    private NetTask mNetTask;
    /**
     * Progress dialog built by showDialog and dismissed when the download ends or fails.
     */
    private AlertDialog alert1;

    /**
     * Bound to the thread that builds the dialog, so messages sent from the download thread are
     * handled there; msg.what carries the percentage.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int num = msg.what;
            mProgressBar.setProgress(num);
            mprogressview.setText(msg.what + "%");
        }
    };

    public UpdateAppDialog(Context context, String message, final String url, String version) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_down);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Dialog width is the display width minus a 50 dp margin.
        p.width = (YananApplication.getInstance().getDisplayWidth() - DipToPx.dip2px(getContext(), 50.0F));
        getWindow().setAttributes(p);
        TextView messageview = (TextView) findViewById(R.id.version_message);
        messageview.setText(message);
        TextView messageview1 = (TextView) findViewById(R.id.version_message1);
        messageview1.setText("最新版本：" + version);
        TextView bok = (TextView) findViewById(R.id.positive_ok);
        bok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Showing the progress dialog before starting the task assigns alert1 and the
                // progress views before the background thread uses them.
                dismiss();
                showDialog();
                //下载
                upData(url);
            }
        });
        TextView cancel = (TextView) findViewById(R.id.positive_cancle);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * The views are looked up only after show and setContentView, because the alert's window holds
     * the downloading layout only from then on.
     */
    private void showDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        alert1 = builder.create();
        alert1.show();
        alert1.setCanceledOnTouchOutside(false);
        Window view =alert1.getWindow();
        view.setContentView(R.layout.dialog_downing);
        mProgressBar=(ProgressBar) view.findViewById(R.id.version_message);
        mProgressBar.setProgress(0);
        mprogressview=(TextView)view.findViewById(R.id.down_size);
    }

    private String DownApk(final String aurl) {
        try {
            URL url = new URL(aurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // The five-second limit covers establishing the connection, not reading the body.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.getResponseCode();

            // Only a 200 response is saved; any other code falls through without writing a file.
            if (conn.getResponseCode() == 200) {
                SaveApk(conn.getInputStream(),conn.getContentLength());
            }
        } catch (Exception e) {
            // The download runs on a background thread; the failure is shown on the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    alert1.dismiss();
                    final ToastDialog toastDialog =new ToastDialog(getContext(),"下载失败");
                    toastDialog.getWindow().setGravity(Gravity.BOTTOM);
                    toastDialog.show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastDialog.dismiss();
                        }
                    }, 1000L);
                }
            });
        }

        // The task's result is always null; the work happens through side effects.
        return null;
    }

    /**
     * Writes the stream in 1 KB chunks and reports progress after each chunk, then closes both
     * streams, dismisses the progress dialog and passes the file to the installer. On a read or
     * write error, the partial file is deleted and the error is rethrown, which DownApk's catch
     * turns into the failure toast.
     */
    public void SaveApk(InputStream inputStream,long alength) {
        // The package stays in the app's own storage, where no other app can replace it.
        String path = getContext().getFilesDir().getAbsolutePath() + "/";
        File f = new File(path, "temp.apk");
        // An earlier download is removed so the new file starts empty.
        if (f.exists()) {
            f.delete();
        }

        OutputStream out;
        try {
            out = new FileOutputStream(f);

            byte buf[] = new byte[1024];
            int len;
            long mfilelength=0;
            while ((len = inputStream.read(buf)) > 0) {

                out.write(buf, 0, len);
                mfilelength+=len;
                // Multiplying before dividing, in long arithmetic, keeps precision: 512000 of
                // 1024000 bytes gives 51200000 / 1024000 = 50.
                int num = (int) (mfilelength*100l/alength);

                Message message = new Message();
                message.what = num;
                // arg1 and arg2 carry byte counts, but the handler reads only what.
                message.arg1 = (int) mfilelength;
                message.arg2 = (int) alength;
                handler1.sendMessage(message);

            }
            out.close();
            inputStream.close();
        } catch (Exception dd) {
            f.delete();
            throw new RuntimeException(dd);
        }
        alert1.dismiss();
        TDevice.installAPK(getContext(), f);
    }

    /**
     * Requests cancellation of any earlier task, interrupting its thread, before starting a new
     * one for the given URL.
     */
    private void upData(String url){
        if (mNetTask != null) {
            mNetTask.cancel(true);
        }
        mNetTask = new NetTask(url);
        mNetTask.execute();
    }

    /**
     * Runs DownApk off the main thread; the URL is fixed at construction, so execute takes no
     * parameters.
     */
    class NetTask extends AsyncTask<Object, Integer, String> {
        private String url;

        private NetTask(String url) {
            this.url = url;
        }

        @Override
        protected String doInBackground(Object... params) {
            return DownApk(url);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Nothing is done with the result, since saving, installing and error reporting all happen
         * inside DownApk.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }
}
