/*
 * RecyclerView adapter that shows CodeDetails rows in the autocodeadapter layout, binding each
 * item's code and description. It keeps the list it is given, so the rows follow that list's
 * contents.
 */
package dalrerix.com.secratecodeshack.tabcode;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import dalrerix.com.secratecodeshack.CodeDetails;
import dalrerix.com.secratecodeshack.R;

/**
 * Lists a brand's codes, each row with the code over its description.
 */
public class CodeListAdapter extends RecyclerView.Adapter<CodeListAdapter.CodeViewHolder> {

    private final Context context;

    private final ArrayList<CodeDetails> codes;

    public CodeListAdapter(Context context, ArrayList<CodeDetails> codes) {
        this.context = context;
        this.codes = codes;
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public CodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params and the RecyclerView
        // adds the row itself.
        return new CodeViewHolder(LayoutInflater.from(context).inflate(R.layout.autocodeadapter, parent, false));
    }

    @Override
    public void onBindViewHolder(CodeViewHolder holder, int position) {
        holder.codeText.setText(codes.get(position).getCode());
        holder.descriptionText.setText(codes.get(position).getDescription());
    }

    public static class CodeViewHolder extends RecyclerView.ViewHolder {
        final TextView codeText;

        final TextView descriptionText;

        public CodeViewHolder(View v) {
            super(v);
            codeText = (TextView) v.findViewById(R.id.tv_code);
            // The description goes into the tv_title view and the code into tv_code.
            descriptionText = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
