/*
 * Shows a file attachment's name and description with one button that either downloads or opens
 * the file. onCreateView checks the FileLoader disk cache: a cached file sets diskPath and an open
 * label, and otherwise the label shows the file size. A click opens the file through the hosting
 * AttachmentDisplayActivity when diskPath is set, or else calls downloadFile. The download
 * callbacks post progress and label changes through handler and set diskPath when the download
 * completes.
 */
package com.belreria.android.file;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belreria.android.R;
import com.belreria.android.core.fileloader.FileLoader;
import com.belreria.android.core.fileloader.FileLoadingListener;
import com.belreria.android.core.fileloader.FileLoadingProgressListener;
import com.belreria.android.util.FileUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.dorviren.core.message.Attachment;
import com.dorviren.core.message.FileAttachmentBody;
import com.dorviren.core.message.UMSMessage;

import java.io.File;

public class FileDownloadFragment extends Fragment {

    private TextView name;
    private TextView desc;
    private UMSMessage message;
    private Attachment attachment;
    ProgressBar progress;
    Button button;
    /**
     * Absolute path of the cached or downloaded file. While it is null the file is not on disk,
     * and the button click downloads instead of opening.
     */
    String diskPath;
    /**
     * Created in onCreateView on the main thread, so posted runnables run there. downloadFile must
     * therefore not be called before the view exists.
     */
    Handler handler;

    /**
     * 用于绘制文件的fragment;
     */
    public static FileDownloadFragment getInstance(UMSMessage message,Attachment attachment){
        FileDownloadFragment fragment=new FileDownloadFragment();
        fragment.setMessage(message);
        fragment.setAttachment(attachment);
        return fragment;
    }

    /**
     * 创建文件布局
     * @return android.view.View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handler=new Handler();
        View view=inflater.inflate(R.layout.file_download_fragment,container,false);
        progress= (ProgressBar) view.findViewById(R.id.progress);
        button= (Button) view.findViewById(R.id.button);
        name= (TextView) view.findViewById(R.id.file_name);
        desc= (TextView) view.findViewById(R.id.file_desc);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(diskPath!=null){
                    ((AttachmentDisplayActivity)getActivity()).openWith();
                }else{
                    downloadFile();
                }
            }
        });


        if(attachment!=null){
            FileAttachmentBody body=(FileAttachmentBody) attachment.getBody();
            name.setText(body.getFilename());
            desc.setText(attachment.getText());

            File cache= FileLoader.getInstance().getFromDiskCache(body. getUrl());
            if(cache!=null){
                diskPath=cache.getAbsolutePath();
                button.setText(R.string.file_open_1);
            }else{
                button.setText(getString(R.string.file_download)+"("+ FileUtil.getBriefFileSize(body.getFileSize())+")");
            }
        }
        return view;
    }

    /**
     * 1.发出下载请求并绑定progress
     * 2.设置监听，完成后按钮显示为打开；
     */
    public void downloadFile(){
        FileAttachmentBody download=(FileAttachmentBody)attachment.getBody();
        FileLoader.getInstance().load(
                download.getUrl(),
                new FileLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri) {
                        progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, FailReason b) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                                // On failure the button returns to the download label with the
                                // size, so the user can retry, and diskPath stays null.
                                button.setText(button.getContext().getString(R.string.file_download)+"("+ FileUtil.getBriefFileSize(((FileAttachmentBody)attachment.getBody()).getFileSize())+")");
                            }
                        });
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, String path,
                                                  byte[] bytes) {
                        // diskPath is set before the UI update is posted, so the next click opens
                        // the file instead of downloading it again.
                        diskPath=path;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                button.setText(R.string.file_open_1);
                                progress.setVisibility(View.GONE);
                            }
                        });
                    }

                    // Cancellation leaves the progress bar and label as they were.
                    @Override
                    public void onLoadingCancelled(String imageUri) {
                    }
                },
                new FileLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri,final int current, final int total) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Skips a zero or unknown total, which would otherwise divide by
                                // zero below.
                                if(total<=0){
                                    return;
                                }
                                // Widening to long keeps current*100 from overflowing an int for
                                // files over about 21 MB. Example: current 30000000 of total
                                // 60000000 gives 3000000000/60000000 = 50.
                                final int per=(int)((long)current*100/total);
                                progress.setProgress(per);
                                button.setText(per+"%");
                            }
                        });
                    }
                }
        );
    }

    public void setMessage(UMSMessage message) {
        this.message = message;
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}
