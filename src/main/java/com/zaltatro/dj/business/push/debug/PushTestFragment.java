/*
 * Debug screen that sends a hand-built push message through the app's push handler. Changing the
 * radio group fills the spinner with four preset payloads, and a choice of the custom type also
 * clears the input and the selection. The send button wraps the typed text in a fixed message
 * template, stamps in the selected item's type and dispatches it. The input box and selectedItem
 * are the state the two handlers share; selectedItem is set only through the static
 * setSelectedItem or cleared by the custom choice.
 */
package com.zaltatro.dj.business.push.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zaltatro.dj.main.DJBaseFragment;
import com.studio.autoupdate.R;

import app.util.ToastUtils;
import app.push.debug.ui.PushTestItemListener;
import app.push.message.PushMessage2;
import app.fragment.intent.PushMessageHandler;
import app.framework.api.PageScreen;

import java.util.ArrayList;
import java.util.List;

public class PushTestFragment extends DJBaseFragment {

    @Override
    public int getLayerMode() {
        return 2;
    }
    public EditText et;
    public Spinner typeSpinner;
    public PushTestItem selectedItem;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.push_test, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        et = (EditText) getViewById(R.id.edt_jump_input);
        typeSpinner = (Spinner) getViewById(R.id.sppinner);
        RadioGroup rg = (RadioGroup) getViewById(R.id.push_test_type_group);
        // The custom choice clears the input, shows an example hint and drops the selection, so
        // sending is refused until an item is selected again; the preset list below is rebuilt for
        // every choice, custom included.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.push_test_type_custom) {
                et.setText("");
                et.setHint("输入消息体\n：{\"mixsongid\":\"54269767\",\"hash\":\"430B4EF19E41261A703AF92D9C76F732\"}");
                selectedItem = null;
            }

            // The numbers 0, 1, 2 and 4 become the msgType of the dispatched message, and each
            // payload is shown in its spinner row.
            List<PushTestItem> items = new ArrayList<>();
            items.add(new PushTestItem(0, "歌曲", "{\"mixsongid\":\"323694025\",\"hash\":\"9156D756C8038131C9978BF5240A70A5\"}"));
            items.add(new PushTestItem(1, "歌单", "{\"collection_name\": \"国风&驾车：路途遥远一曲DJ醒神\",\"gd_type\": \"1\",\"collection_id\": \"collection_3_1607818572_12_0\"}"));
            items.add(new PushTestItem(2, "电台", "{\"fmid\":\"1094\",\"fmtype\":\"2\",\"classid\":\"0\"}"));
            items.add(new PushTestItem(4, "H5链接", "{\"h5\":\"https:\\/\\/promo.example\"}"));
            TypeSpinnerAdapter adapter = new TypeSpinnerAdapter();
            adapter.setItems(items);
            typeSpinner.setAdapter(adapter);
            typeSpinner.setOnItemSelectedListener(new PushTestItemListener(this,items));
        });
        getViewById(R.id.push_test_send).setOnClickListener(v -> {
            String msg = et.getText().toString();
            // Empty input only shows a toast, and nothing is sent.
            if(TextUtils.isEmpty(msg)){
                ToastUtils.postShortText(getActivity(),"输入为空");
                return;
            }
            // Without a selection the input is cleared and a toast asks to retry.
            if(selectedItem==null){
                et.setText("");
                ToastUtils.postShortText(getActivity(),"错误请重试");
                return;
            }
            // A fixed template supplies the envelope fields; only the message data and type are
            // replaced below.
            String message = "{\n"
                    + "  \"addtime\": 1640675830,\n"
                    + "  \"uid\": 0,\n"
                    + "  \"msgid\": \"6881493197588095819\",\n"
                    + "  \"appid\": 3200,\n"
                    + "  \"message\": {\n"
                    + "    \"expire\": 7200,\n"
                    + "    \"badge\": 1,\n"
                    + "    \"icon\": \"\",\n"
                    + "    \"priority\": 5,\n"
                    + "    \"title\": \"示例应用\",\n"
                    + "    \"msg_type\": \"0\",\n"
                    + "    \"pushid\": 1126,\n"
                    + "    \"alert\": \"青花瓷\",\n"
                    + "    \"msg_data\": {\n"
                    + "    }\n"
                    + "  },\n"
                    + "  \"tag\": \"kgdj\"\n"
                    + "}";
            PushMessage2 m = PushMessage2.parse(message);
            // The typed text, not the selected preset's payload, is what gets sent; the preset
            // payload is only displayed.
            m.detail.msgData = msg;
            m.detail.msgType = selectedItem.type;
            PushMessageHandler.dispatchPush(m);
        });
    }
    /**
     * Static accessors let code outside the fragment read the input box and set the selection.
     */
    public static EditText getEt(PushTestFragment fragment){
        return fragment.et;
    }
    @Override
    public void setupPage(PageScreen screen) {
        super.setupPage(screen);
        screen.getTitle().setTitle("推送测试");
    }
    /**
     * An inner class, so each item is tied to a fragment instance.
     */
    public class PushTestItem{
        public String title;
        public int type;
        public String payload;
        public PushTestItem(int type,String title,String payload){
            this.title=title;
            this.type=type;
            this.payload=payload;
        }
    }
    public static PushTestItem setSelectedItem(PushTestFragment fragment, PushTestItem item){
         return fragment.selectedItem=item;
    }
    /**
     * Spinner adapter showing one row per item, with its title and payload.
     */
    public static class TypeSpinnerAdapter extends BaseAdapter implements SpinnerAdapter{
        public List<PushTestItem> items=new ArrayList<>();

        public void setItems(List<PushTestItem> items) {
            // Keeps the caller's list reference instead of copying it.
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused, and a new one is inflated only when none is given.
            if(view==null){
                view=LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.push_test_item, viewGroup, false);
            }
            TextView tv = (TextView) view.findViewById(R.id.title);
            tv.setText(items.get(position).title);
            TextView textView = (TextView) view.findViewById(R.id.content);
            textView.setText(items.get(position).payload);
            return view;
        }
    }
}
