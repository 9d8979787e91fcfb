/*
 * Pairs each stored table with a numeric index and its table name string; OlderDraft uses index
 * -1, outside the 0 to 5 run of the other constants.
 */
package com.selvinor.SelneLio.common.repository.db;

public enum TableName {
    KeywordHistory(0, "search_keyword_history"),
    CacheManager(1, "cache_files"),
    PublishDraft(2, "publish_draft"),
    Contacts(3, "contacts"),
    WorkDraft(4, "work_draft"),
    Actions(5, "dp_actions"),

    OlderDraft(-1, "drafts");

    private int index;
    private String tableName;

    TableName(int index, String tableName) {
        this.index = index;
        this.tableName = tableName;
    }

    public int getIndex() {
        return this.index;
    }

    public String getTableName() {
        return this.tableName;
    }
}
