package dao;

import java.util.List;

import app.account2.Language;

/**
 * Room DAO of table LabelTable (screen labels per control and language).
 */
public interface LabelDataDao {
    void insert(List<Language> labels);

    void insertAll(List<Language> labels);

    List<Language> getByLanguageCode(String languageCode);
}
