package com.veldatia.carpm_mechanic.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veldatia.carpm_mechanic.dataContracts.remoteDiagnostic.Message;
import com.veldatia.carpm_mechanic.databinding.LayoutChatBotMessageBinding;
import com.veldatia.carpm_mechanic.databinding.LayoutChatBotUserMessageBinding;

import java.util.List;

/**
 * Shows the remote diagnostic chat: messages sent under the current user's name use the user's
 * bubble, all others the other party's bubble. The list is held by reference; the screen
 * refills it and calls notifyDataSetChanged.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.MessageViewHolder> {

    /**
     * The values only need to differ from each other. onCreateViewHolder tests just for TYPE_SENT.
     */
    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 2;

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final TextView mMessageText;

        /**
         * The holder keeps the message TextView of whichever layout was inflated, so
         * onBindViewHolder works the same for both bubbles.
         */
        MessageViewHolder(View view, TextView messageText) {
            super(view);
            mMessageText = messageText;
        }
    }

    private final List<Message> mMessages;
    private final String mCurrentUserName;

    public ChatAdapter(List<Message> messages, String currentUserName) {
        mMessages = messages;
        mCurrentUserName = currentUserName;
    }

    @Override
    public int getItemViewType(int position) {
        String sender = mMessages.get(position).getSenderName();
        // A null sender always counts as received. equals returns false for a null current user
        // name, so then every message is received.
        return sender != null && sender.equals(mCurrentUserName) ? TYPE_SENT : TYPE_RECEIVED;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SENT) {
            LayoutChatBotUserMessageBinding binding = LayoutChatBotUserMessageBinding.inflate(inflater, parent, false);
            return new MessageViewHolder(binding.getRoot(), binding.tvUserMessage);
        }
        LayoutChatBotMessageBinding binding = LayoutChatBotMessageBinding.inflate(inflater, parent, false);
        // Messages arrive complete, so the typing loader of the bubble is never shown.
        binding.loader.setVisibility(View.GONE);
        return new MessageViewHolder(binding.getRoot(), binding.tvBotMessage);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        holder.mMessageText.setText(mMessages.get(position).getMessage());
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }
}
