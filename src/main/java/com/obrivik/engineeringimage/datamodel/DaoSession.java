/*
 * Builds one greenDAO session over a database, giving each of the eleven entity types its own DAO.
 * The constructor clones each DAO's shared configuration, sets up an identity scope of the
 * requested type, creates the DAO bound to this session, and registers it under its entity class.
 * After that, callers reach the tables through the getters or through the generic session methods.
 * clear() empties every identity scope so that later loads build fresh entity objects.
 */
package com.obrivik.engineeringimage.datamodel;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Each DAO field is paired with the config it was built from, and clear() works through those
 * configs.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configs; each one owns the identity scope its DAO uses.
     */
    private final DaoConfig dictionaryDaoConfig;
    private final DaoConfig gouJianDaoConfig;
    private final DaoConfig gouJianEntityDaoConfig;
    private final DaoConfig historyDaoConfig;
    private final DaoConfig partDaoConfig;
    private final DaoConfig sectionDaoConfig;
    private final DaoConfig siteDaoConfig;
    private final DaoConfig siteTypeDaoConfig;
    private final DaoConfig uploadDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig partEntityDaoConfig;

    /**
     * Created once in the constructor and never replaced, so every getter returns the same
     * instance for the whole session.
     */
    private final DictionaryDao dictionaryDao;
    private final GouJianDao gouJianDao;
    private final GouJianEntityDao gouJianEntityDao;
    private final HistoryDao historyDao;
    private final PartDao partDao;
    private final SectionDao sectionDao;
    private final SiteDao siteDao;
    private final SiteTypeDao siteTypeDao;
    private final UploadDao uploadDao;
    private final UserDao userDao;
    private final PartEntityDao partEntityDao;

    /**
     * daoConfigMap must hold an entry for every one of the eleven DAO classes below, otherwise the
     * get(...).clone() call on that line throws a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on this line private to this session, even when
        // other sessions are built from the same config map.
        dictionaryDaoConfig = daoConfigMap.get(DictionaryDao.class).clone();
        dictionaryDaoConfig.initIdentityScope(type);

        gouJianDaoConfig = daoConfigMap.get(GouJianDao.class).clone();
        gouJianDaoConfig.initIdentityScope(type);

        gouJianEntityDaoConfig = daoConfigMap.get(GouJianEntityDao.class).clone();
        gouJianEntityDaoConfig.initIdentityScope(type);

        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        partDaoConfig = daoConfigMap.get(PartDao.class).clone();
        partDaoConfig.initIdentityScope(type);

        sectionDaoConfig = daoConfigMap.get(SectionDao.class).clone();
        sectionDaoConfig.initIdentityScope(type);

        siteDaoConfig = daoConfigMap.get(SiteDao.class).clone();
        siteDaoConfig.initIdentityScope(type);

        siteTypeDaoConfig = daoConfigMap.get(SiteTypeDao.class).clone();
        siteTypeDaoConfig.initIdentityScope(type);

        uploadDaoConfig = daoConfigMap.get(UploadDao.class).clone();
        uploadDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        partEntityDaoConfig = daoConfigMap.get(PartEntityDao.class).clone();
        partEntityDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all configs have their identity scopes, because each DAO
        // takes its config and this session when it is constructed.
        dictionaryDao = new DictionaryDao(dictionaryDaoConfig, this);
        gouJianDao = new GouJianDao(gouJianDaoConfig, this);
        gouJianEntityDao = new GouJianEntityDao(gouJianEntityDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        partDao = new PartDao(partDaoConfig, this);
        sectionDao = new SectionDao(sectionDaoConfig, this);
        siteDao = new SiteDao(siteDaoConfig, this);
        siteTypeDao = new SiteTypeDao(siteTypeDaoConfig, this);
        uploadDao = new UploadDao(uploadDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        partEntityDao = new PartEntityDao(partEntityDaoConfig, this);

        // Registering by entity class lets the generic AbstractDaoSession methods, such as
        // insert(entity) or load(Class, key), find the right DAO from an object's type.
        registerDao(Dictionary.class, dictionaryDao);
        registerDao(GouJian.class, gouJianDao);
        registerDao(GouJianEntity.class, gouJianEntityDao);
        registerDao(History.class, historyDao);
        registerDao(Part.class, partDao);
        registerDao(Section.class, sectionDao);
        registerDao(Site.class, siteDao);
        registerDao(SiteType.class, siteTypeDao);
        registerDao(Upload.class, uploadDao);
        registerDao(User.class, userDao);
        registerDao(PartEntity.class, partEntityDao);
    }
    
    /**
     * Drops only the in-memory entity caches and leaves the database rows alone; objects already
     * handed out keep their state, but later loads read from the database again.
     */
    public void clear() {
        dictionaryDaoConfig.clearIdentityScope();
        gouJianDaoConfig.clearIdentityScope();
        gouJianEntityDaoConfig.clearIdentityScope();
        historyDaoConfig.clearIdentityScope();
        partDaoConfig.clearIdentityScope();
        sectionDaoConfig.clearIdentityScope();
        siteDaoConfig.clearIdentityScope();
        siteTypeDaoConfig.clearIdentityScope();
        uploadDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        partEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO created in the constructor, so all callers of one session share
     * one DAO and its identity scope.
     */
    public DictionaryDao getDictionaryDao() {
        return dictionaryDao;
    }

    public GouJianDao getGouJianDao() {
        return gouJianDao;
    }

    public GouJianEntityDao getGouJianEntityDao() {
        return gouJianEntityDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public PartDao getPartDao() {
        return partDao;
    }

    public SectionDao getSectionDao() {
        return sectionDao;
    }

    public SiteDao getSiteDao() {
        return siteDao;
    }

    public SiteTypeDao getSiteTypeDao() {
        return siteTypeDao;
    }

    public UploadDao getUploadDao() {
        return uploadDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public PartEntityDao getPartEntityDao() {
        return partEntityDao;
    }

}
