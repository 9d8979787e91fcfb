package app.notice.model

class NoticeItem(val id: String, val title: String, val lastMessage: String, val lastMessageTime: Long, val unreadCount: Int) : Comparable<NoticeItem> {

    // 最新消息排在前面
    override fun compareTo(other: NoticeItem): Int {
        // Larger lastMessageTime sorts first; equal times return 0.
        return other.lastMessageTime.compareTo(this.lastMessageTime)
    }
}
