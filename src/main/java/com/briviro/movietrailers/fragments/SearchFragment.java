/*
 * Runs a YouTube Data API search for the text in the search field and shows the results in a
 * vertical list. onCreateView inflates the layout, wires the button and searches at once with the
 * field's current text; each button press repeats the search. getSearchVideos builds the request
 * URL and hands it to GetBannersAsync, whose success callback passes the result to showResults.
 * Request errors are ignored, so the previous results stay visible.
 */
package com.briviro.movietrailers.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.briviro.movietrailers.GetBannersAsync;
import com.briviro.movietrailers.R;
import com.briviro.movietrailers.adapters.VerticalVideosAdapter;
import com.briviro.movietrailers.item.GetPlaylistResult;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private EditText etSearch;
    private Button btnSearch;
    private RecyclerView mRecyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_search, container, false);
        initView();
        // Runs a search as soon as the view exists, so results appear before the button is
        // pressed.
        getSearchVideos();
        return mView;
    }

    void initView() {
        etSearch = mView.findViewById(R.id.et_search);
        btnSearch = mView.findViewById(R.id.btn_search);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        btnSearch.setOnClickListener(this);
    }


    /**
     * A fresh layout manager and adapter are installed for every result, so each search replaces
     * the previous list instead of appending to it.
     */
    void showResults(GetPlaylistResult result) {
        try {
            LinearLayoutManager lm = new LinearLayoutManager(getActivity());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(lm);
            VerticalVideosAdapter adapter = new VerticalVideosAdapter(result.list,
                    getActivity());
            mRecyclerView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void getSearchVideos() {
        GetBannersAsync getBannersAsync = new GetBannersAsync(getActivity());
        getBannersAsync.setResponseListener(
                new GetBannersAsync.GetPlaylistResultListener() {
                    @Override
                    public void OnSuccess(GetPlaylistResult result) {
                        showResults(result);
                    }

                    @Override
                    public void onError(Exception Error) {
                    }
                });
        // The typed text is percent-encoded, spaces as %20, so reserved characters stay in the query.
        String search = Uri.encode(etSearch.getText().toString());
        // A fixed suffix is added to the query text unless the encoded text already ends with the
        // phrase checked here.
        if (!search.endsWith("MyPlaylist song")) {
            search += " MyPlaylist Song";
        }
        // Asks for up to 50 video-type results with the snippet and id parts.
        getBannersAsync.execute("https://www.googleapis.com/youtube/v3/search?part=snippet," +
                "id&q=" + search +
                "&type=video&key=YOUR_YOUTUBE_API_KEY&maxResults=50");


    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_search) {
            getSearchVideos();

        }
    }
}
