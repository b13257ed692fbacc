/*
 * RecyclerView adapter that shows a list of HiddenCode items as rows, each with the code wrapped
 * in the `*#*#` … `#*#*` dial pattern and its name. onCreateViewHolder inflates a row and wraps it
 * in a CodeViewHolder. onBindViewHolder fills in the texts and attaches a click handler that
 * passes the row's HiddenCode to the OnCodeClickListener given to the constructor.
 */
package dalrerix.com.secratecodeshack;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CodeAdapter extends RecyclerView.Adapter {
    public interface OnCodeClickListener {
        public void onCodeClick(HiddenCode code);
    }

    private List<HiddenCode> codes = new ArrayList<HiddenCode>();

    private final OnCodeClickListener listener;

    public CodeAdapter(Context context, List<HiddenCode> codes, OnCodeClickListener listener) {
        this.listener = listener;
        // Keeps the caller's list itself rather than a copy, so the list's owner must notify the
        // adapter when it changes it.
        this.codes = codes;
    }

    @Override
    public int getItemCount() {
        return codes.size();
    }

    @Override
    public long getItemId(int position) {
        // A purely numeric code is used as the id; for example, "4636" gives 4636. Any code that
        // Long.valueOf rejects falls back to the hash of the name instead.
        long id ;
        try {
            id = Long.valueOf(codes.get(position).getCode());
        } catch (NumberFormatException ex) {
            id = codes.get(position).getName().hashCode();
        }
        return id;
    }

    public CodeViewHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View v = inflater.inflate(R.layout.autocodeadapter, parent, false);

        return new CodeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCode((CodeViewHolder)holder, position);
    }

    public void bindCode(CodeViewHolder holder, int position) {
        final HiddenCode code = this.codes.get(position);
        // For example, code "4636" is displayed as *#*#4636#*#*.
        holder.codeText.setText("*#*#"+code.getCode()+"#*#*");
        holder.titleText.setText(code.getName());
        // The click handler captures this position's HiddenCode, so a recycled holder reports the
        // item it was last bound to.
        holder.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCodeClick(code);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class CodeViewHolder extends RecyclerView.ViewHolder {
        public final View selectorView;

        public final TextView codeText;

        public final TextView titleText;

        public CodeViewHolder(View v) {
            super(v);
            this.selectorView = v.findViewById(R.id.item_selector);
            this.codeText = (TextView) v.findViewById(R.id.tv_code);
            this.titleText = (TextView) v.findViewById(R.id.tv_title);
        }

        public void setClickListener(View.OnClickListener listener) {
            // Only the selector view receives clicks, not the whole row.
            selectorView.setOnClickListener(listener);
        }
    }
}
