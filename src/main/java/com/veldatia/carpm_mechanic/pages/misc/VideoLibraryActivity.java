package com.veldatia.carpm_mechanic.pages.misc;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.veldatia.carpm_mechanic.AnalyticsApplication;
import com.veldatia.carpm_mechanic.R;
import com.veldatia.carpm_mechanic.databinding.ActivityVideoLibraryBinding;
import com.veldatia.carpm_mechanic.databinding.ItemVideoBinding;
import com.veldatia.carpm_mechanic.utils.RetrofitService;
import com.veldatia.carpm_mechanic.utils.SessionManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;

import java.util.List;

/**
 * Video library: the how-to videos the server lists, each opened in the viewer the device has
 * for its link.
 */
public class VideoLibraryActivity extends AppCompatActivity {

    /** The server's list of videos. */
    public interface VideoService {
        /**
         * Relative path, resolved against the base URL that RetrofitService.createService gives
         * the service.
         */
        @GET("api/videos/")
        Single<List<Video>> getVideos();
    }

    public static class Video {
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        @SerializedName("url")
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }
    }

    private ActivityVideoLibraryBinding mBinding;
    private AnalyticsApplication mApplication;
    /**
     * Holds the fetch subscription so onDestroy can cancel it before a late reply reaches views
     * that no longer exist.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityVideoLibraryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mApplication = (AnalyticsApplication) getApplication();
        mBinding.videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mApplication.trackScreen(VideoLibraryActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no pending callback runs on a destroyed screen; a
        // disposed CompositeDisposable also disposes anything added to it afterwards.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void fetchVideos() {
        mBinding.progressBarLayout.setVisibility(View.VISIBLE);
        SessionManager sessionManager = new SessionManager(this);
        // Network work runs on the io scheduler and both callbacks run on the main thread, so they
        // may touch the views directly.
        mCompositeDisposable.add(RetrofitService.createService(VideoService.class,
                sessionManager.getKeyEmail(), sessionManager.getKeyAuthToken())
                .getVideos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<Video>>() {
                    @Override
                    public void onSuccess(List<Video> videos) {
                        mBinding.progressBarLayout.setVisibility(View.GONE);
                        mBinding.videoRecyclerView.setAdapter(new VideoAdapter(videos));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner is hidden on failure too, so it never stays up after an
                        // error.
                        mBinding.progressBarLayout.setVisibility(View.GONE);
                        Toast.makeText(VideoLibraryActivity.this, R.string.error_net_issues, Toast.LENGTH_LONG).show();
                    }
                }));
    }

    private void openVideo(Video video) {
        // Logged before opening, so a tap is counted even when nothing can open the link.
        mApplication.trackEvent("video_library", "clicked", video.getTitle());
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getUrl())));
        } catch (ActivityNotFoundException | NullPointerException e) {
            Toast.makeText(this, R.string.text_no_browser, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A new adapter is built for each successful fetch, and it shows the list exactly as received.
     */
    private class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {
        private final List<Video> mVideos;

        VideoAdapter(List<Video> videos) {
            mVideos = videos;
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemVideoBinding binding;

            Holder(ItemVideoBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Video video = mVideos.get(position);
            holder.binding.videoTitle.setText(video.getTitle());
            holder.binding.videoText.setText(video.getDescription());
            // Rebinding replaces the click listener, so a recycled card always opens the video it
            // currently shows.
            holder.binding.cardVideo.setOnClickListener(v -> openVideo(video));
        }

        @Override
        public int getItemCount() {
            return mVideos.size();
        }
    }
}
