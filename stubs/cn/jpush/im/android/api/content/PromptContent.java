// Stand-in for JMessage's PromptContent (not served): a prompt line shown in a conversation.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.enums.ContentType;

public class PromptContent extends MessageContent {

    public enum PromptType {
        retract_msg
    }

    private final PromptType promptType;
    private final String promptText;

    public PromptContent(PromptType promptType, String promptText) {
        this.promptType = promptType;
        this.promptText = promptText;
    }

    public PromptType getPromptType() {
        return promptType;
    }

    public String getPromptText() {
        return promptText;
    }

    @Override
    public ContentType getContentType() {
        return ContentType.prompt;
    }
}
