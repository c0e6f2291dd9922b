package com.fenbetor.easydoctor.main.fragment.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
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

/**
 * Each row pairs a patient's profile (first) with that patient's chat conversation (second). The
 * profile supplies the name and avatar; the conversation supplies the last message, its time and
 * the unread count.
 */
public class ConversationAdapter extends WBaseAdapter<Pair<PatientInfo,EMConversation>> {

	public ConversationAdapter(List<Pair<PatientInfo,EMConversation>> mList, int layoutId) {
		super(mList, layoutId);
	}

	@Override
	public View convert(View convertView, final Pair<PatientInfo,EMConversation> bean, int position) {
		CircleImageView head = ViewHolder.get(convertView, R.id.civ_head);
		TextView name = ViewHolder.get(convertView, R.id.tv_name);
		TextView lastMsg = ViewHolder.get(convertView, R.id.tv_record_info);
		TextView time = ViewHolder.get(convertView, R.id.tv_time);
		WaterDrop unRead = ViewHolder.get(convertView, R.id.tv_unread_count);
		View line = ViewHolder.get(convertView, R.id.line);
		View lineLast = ViewHolder.get(convertView, R.id.line_last);

		PatientInfo patientInfo=bean.first;
		EMConversation conversation=bean.second;

		// The conversation named "10001" always gets the bundled assistant avatar and a blue name,
		// whatever the paired profile holds.
		if("10001".equals(conversation.getUserName())){
			head.setImageResource(R.drawable.img_avatar_assistant);
			// Clearing the tag makes a recycled view reload the patient avatar when it is next
			// bound to an ordinary row.
			head.setTag(null);
			name.setTextColor(context.getResources().getColor(R.color.text_blue));
		}else{
			// The tag remembers which avatar the view already shows, so rebinding the same patient
			// skips reloading the image.
			if(head.getTag()==null || (head.getTag()!=null && !((String)head.getTag()).equals(patientInfo.getAvatar()))){
				ImageDisplayUtil.setUserHead(head, patientInfo.getAvatar());
				head.setTag(patientInfo.getAvatar());
			}
			name.setTextColor(context.getResources().getColor(R.color.text_gray_light));
		}

		String nameStr;
		// A blank real name falls back to the nickname.
		if(!StringUtil.isBlank(patientInfo.getName())){
			nameStr = patientInfo.getName();
		}else{
			nameStr = patientInfo.getNickname();
		}

		name.setText(nameStr);
		// Only read when the conversation has at least one message, since an empty one has no last
		// message.
		if(conversation.getMsgCount()!=0){
			EMMessage lastMessage = conversation.getLastMessage();
			lastMsg.setText(SmileUtils.getSmiledText(context,getMessageDigest(lastMessage, context)), BufferType.SPANNABLE);
			time.setText(DateUtils.getTimestampString(new Date(lastMessage.getMsgTime())));
		}

		if(conversation.getUnreadMsgCount()>0){
			unRead.setText(String.valueOf(conversation.getUnreadMsgCount()));
			unRead.setVisibility(View.VISIBLE);
			// Dragging the badge away clears the unread count of the conversation found by the
			// patient's username. It then asks the main activity to refresh its total through
			// EventBus.
			unRead.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
				@Override
				public void onDrag() {
					EMConversation conversation = EMChatManager.getInstance().getConversation(bean.first.getUsername());
					conversation.resetUnreadMsgCount();
					EventBus.getDefault().post(new DataHandleEvent<Boolean>().setEventCode("NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY"));
				}
			});
		}else{
			// INVISIBLE keeps the badge's space, so the row layout does not shift between read and
			// unread rows.
			unRead.setVisibility(View.INVISIBLE);
		}

		// Only the last row swaps the ordinary divider for line_last.
		if(position == mList.size()-1){
			lineLast.setVisibility(View.VISIBLE);
			line.setVisibility(View.GONE);
		}else{
			lineLast.setVisibility(View.GONE);
			line.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		// Returns one preview line per message type; unknown types are logged and give an empty
		// string.
		String digest;
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct == Direct.RECEIVE) {
				// A received location returns early with the sender's id filled into the string; a
				// sent one uses only the prefix.
				digest = getStrng(context, R.string.location_recv);
				digest = String.format(digest, message.getFrom());
				return digest;
			} else {
				digest = getStrng(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getStrng(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getStrng(context, R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = getStrng(context, R.string.video);
			break;
		case TXT: // 文本消息
			// Voice-call records show the voice-call label plus the raw body text. Other text goes
			// through AppUtil.parseMessage.
			if(!message.getBooleanAttribute("is_voice_call",false)){
				TextMessageBody txtBody= AppUtil.parseMessage(context,message);
				digest=txtBody.getMessage();
			}else{
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getStrng(context, R.string.voice_call) + txtBody.getMessage();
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


	String getStrng(Context context, int resId){
		return context.getResources().getString(resId);
	}
}
