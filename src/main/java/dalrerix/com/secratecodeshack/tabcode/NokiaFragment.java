/*
 * Shows the Nokia tab of the code list. onCreateView loads that brand's rows from CodeDatabase and
 * binds them through CodeListAdapter inside AlphaAnimationAdapter inside SlideAnimationAdapter.
 * Each bind fills the row, may fade it in and then slides it, and a scroll listener picks the
 * slide direction.
 */
package dalrerix.com.secratecodeshack.tabcode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import dalrerix.com.secratecodeshack.CodeDetails;
import dalrerix.com.secratecodeshack.NewDatabase.CodeDatabase;
import dalrerix.com.secratecodeshack.R;

public class NokiaFragment extends Fragment {

    private RecyclerView recyclerView;
    CodeDatabase database;
    Context context;
    SlideAnimationAdapter animationAdapter;
    AlphaAnimationAdapter adapter;
    /**
     * Key handed to CodeDatabase.getCodes; only rows returned for this exact value appear.
     */
    String brand = "Nokia";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.manual_code_list, container, false);
        context = container.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_code);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecorator);
        database = new CodeDatabase(getActivity());
        ArrayList<CodeDetails> codeDetails =database.getCodes(brand);
        CodeListAdapter mAdapter = new CodeListAdapter(getActivity(), codeDetails);
        adapter = new AlphaAnimationAdapter(mAdapter);
        animationAdapter = new SlideAnimationAdapter(adapter);
        // Makes the outer slide run on every bind, also for rows that come back into view. The
        // inner fade keeps firstOnly true and fires only for positions higher than any bound
        // before.
        animationAdapter.setFirstOnly(false);
        recyclerView.setAdapter(animationAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positive dy brings rows in at the bottom, which slide up from their measured
                // height below. Negative dy makes them slide down from above, and zero dy leaves
                // the direction unchanged.
                if (dy > 0) {
                    animationAdapter.setFromTop(false);
                } else if (dy < 0) {
                    animationAdapter.setFromTop(true);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
