/*
 * Renders one chat-list row from a pair of a PatientInfo and its EMConversation. convert sets the
 * avatar and display name from the patient, a digest and timestamp from the conversation's last
 * message, a draggable unread badge, and a divider that differs for the last row. The digest comes
 * from getMessageDigest, which maps the message type to resource text through getStrng. That text
 * is rendered as HTML or with smileys, depending on the message's "type" attribute. Dragging the
 * badge away resets the conversation's unread count and posts an event that asks the main screen
 * to refresh its count.
 */
package com.fenbetor.easydoctor.main.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.easemob.util.EMLog;
import com.fenbetor.android.utils.StringUtil;
import com.fenbetor.android.widget.imageview.CircleImageView;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.utils.SmileUtils;
import com.fenbetor.easydoctor.common.ViewHolder;
import com.fenbetor.easydoctor.common.WBaseAdapter;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.PatientInfo;
import com.fenbetor.easydoctor.util.AppUtil;
import com.fenbetor.easydoctor.util.ImageDisplayUtil;
import com.fenbetor.easydoctor.widget.waterdrop.DropCover;
import com.fenbetor.easydoctor.widget.waterdrop.WaterDrop;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class ConversationAdapter extends WBaseAdapter<Pair<PatientInfo, EMConversation>> {

    public ConversationAdapter(List<Pair<PatientInfo, EMConversation>> mList, int layoutId) {
        super(mList, layoutId);
    }

    @Override
    public View convert(View convertView, final Pair<PatientInfo, EMConversation> bean, int position) {
        CircleImageView head = ViewHolder.get(convertView, R.id.civ_head);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);

        TextView lastMsg = ViewHolder.get(convertView, R.id.tv_record_info);
        TextView time = ViewHolder.get(convertView, R.id.tv_time);
        final WaterDrop unRead = ViewHolder.get(convertView, R.id.tv_unread_count);
        View line = ViewHolder.get(convertView, R.id.line);
        View lineLast = ViewHolder.get(convertView, R.id.line_last);

        final PatientInfo patientInfo = bean.first;
        final EMConversation conversation = bean.second;
        // The conversation whose user name is "10001" gets a fixed drawable and a blue name. Its
        // tag is cleared so that, if this recycled view later shows a patient, the tag check below
        // sees null and loads that patient's avatar.
        if ("10001".equals(conversation.getUserName())) {
            head.setImageResource(R.drawable.img_avatar_assistant);
            head.setTag(null);
            name.setTextColor(context.getResources().getColor(R.color.text_blue));
        } else {
            // 消息中其他人的头像需要重新设置，只有在两次加载的图片不一样的情况下才重新加载，减少重复请求
            if (head.getTag() == null
                    || (head.getTag() != null && !((String) head.getTag())
                    .equals(patientInfo.getAvatar()))) {
                ImageDisplayUtil.setUserHead(head,
                        patientInfo.getAvatar(), true);
                head.setTag(patientInfo.getAvatar());
            }
            name.setTextColor(context.getResources().getColor(R.color.text_gray_light));
        }

        String nameStr;
        // 名字，优先使用真实姓名
        if (!StringUtil.isBlank(patientInfo.getName())) {
            nameStr = patientInfo.getName();
        } else {
            nameStr = patientInfo.getNickname();
        }
        name.setText(nameStr);

        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();

            // If reading the "type" attribute throws EaseMobException, the catch falls back to the
            // same smiley rendering as the default branch, so the row still shows a digest.
            try {
                // 跟随者申请，预警需要格式化
                if ("attention".equals(lastMessage.getStringAttribute("type")) ||
                        "bloodSugar".equals(lastMessage.getStringAttribute("type"))) {
                    // Digests of these two types are parsed as HTML markup instead of going
                    // through smiley replacement.
                    lastMsg.setText(Html.fromHtml(getMessageDigest(lastMessage, context)));
                } else {
                    // 默认
                    lastMsg.setText(SmileUtils.getSmiledText(context, getMessageDigest(lastMessage, context)),
                            TextView.BufferType.SPANNABLE);
                }
            } catch (EaseMobException e) {
                e.printStackTrace();
                lastMsg.setText(SmileUtils.getSmiledText(context, getMessageDigest(lastMessage, context)),
                        TextView.BufferType.SPANNABLE);
            }
            // 格式化时间显示
            time.setText(DateUtils.getTimestampString(new Date(lastMessage
                    .getMsgTime())));
        }

        if (conversation.getUnreadMsgCount() > 0) {
            unRead.setText(String.valueOf(conversation.getUnreadMsgCount()));
            unRead.setVisibility(View.VISIBLE);
            // On drag, the listener looks the conversation up again by the patient's username
            // instead of using the row's local conversation. It zeroes that conversation's unread
            // count and then posts the refresh event.
            unRead.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
                @Override
                public void onDrag() {
                    //设置未读消息数为0
                    EMConversation conversation = EMChatManager.getInstance().getConversation(bean.first.getUsername());
                    conversation.resetUnreadMsgCount();

                    // 通知主界面有聊天记录被阅读
                    EventBus.getDefault().post(new DataHandleEvent().setEventCode("NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY"));
                }
            });
        } else {
            unRead.setVisibility(View.INVISIBLE);
        }

        // Only the final position shows line_last in place of the regular divider; with 5 items,
        // position 4 gets line_last and positions 0 to 3 get line.
        if (position == mList.size() - 1) {
            lineLast.setVisibility(View.VISIBLE);
            line.setVisibility(View.GONE);
        } else {
            lineLast.setVisibility(View.GONE);
            line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 根据消息内容和消息类型获取消息内容提示
     *
     * @param message 具体消息
     * @param context 上下文
     * @return 消息内容
     */
    private String getMessageDigest(EMMessage message, Context context) {
        // Each case either assigns digest and breaks to the shared return, or returns directly. A
        // received location returns its formatted string at once, and an unknown type is logged
        // and returns an empty string, so the row shows no text.
        String digest;
        switch (message.getType()) {
            case LOCATION: // 位置消息
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    digest = getStrng(context, R.string.location_recv);
                    // location_recv is used as a format string that receives the sender name from
                    // getFrom.
                    digest = String.format(digest, message.getFrom());
                    return digest;
                } else {
                    digest = getStrng(context, R.string.location_prefix);
                }
                break;
            case IMAGE: // 图片消息
                ImageMessageBody imageBody = (ImageMessageBody) message
                        .getBody();
                digest = getStrng(context, R.string.picture) + imageBody.getFileName();
                break;
            case VOICE:// 语音消息
                digest = getStrng(context, R.string.voice);
                break;
            case VIDEO: // 视频消息
                digest = getStrng(context, R.string.video);
                break;
            case TXT: // 文本消息
                // The is_voice_call flag defaults to false when missing, so ordinary texts go
                // through AppUtil.parseMessage. Voice call records show the voice_call label
                // followed by the raw body text.
                if (!message.getBooleanAttribute(
                        "is_voice_call", false)) {
                    TextMessageBody txtBody = AppUtil.parseMessage(context, message);
                    digest = txtBody.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message
                            .getBody();
                    digest = getStrng(context, R.string.voice_call)
                            + txtBody.getMessage();
                }
                break;
            case FILE: // 普通文件消息
                digest = getStrng(context, R.string.file);
                break;
            default:
                EMLog.e("ConversationAdapter", "unknow type");
                return "";
        }

        return digest;
    }

    /**
     * Resolves a string resource through the given context; every label in the digest comes from
     * here.
     */
    String getStrng(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
