// Stand-in for me.yokeyword.indexablerv.IndexableEntity (IndexableRecyclerView, not served by any
// registry): an entry of an IndexableAdapter, indexed by the field it names.
package me.yokeyword.indexablerv;

public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
