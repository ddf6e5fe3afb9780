/*
 * Gives one session access to five DAOs, each built on its own copy of the DaoMaster config. The
 * constructor clones each config and sets its identity scope, then creates the DAOs with this
 * session and registers them by entity class for the session's generic entity methods. clear
 * empties every identity scope, so later reads load fresh objects from the database.
 */
package com.valmezo.android.ggsj.greendao;

import com.valmezo.android.ggsj.bean.CouponRulesInfo;
import com.valmezo.android.ggsj.bean.IntelligentPosSuccessResult;
import com.valmezo.android.ggsj.bean.PrintRecordInfo;
import com.valmezo.android.ggsj.bean.ReturnCouponActivityBean;
import com.valmezo.android.ggsj.bean.SendCouponRecordInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig couponRulesInfoDaoConfig;
    private final DaoConfig intelligentPosSuccessResultDaoConfig;
    private final DaoConfig printRecordInfoDaoConfig;
    private final DaoConfig returnCouponActivityBeanDaoConfig;
    private final DaoConfig sendCouponRecordInfoDaoConfig;

    private final CouponRulesInfoDao couponRulesInfoDao;
    private final IntelligentPosSuccessResultDao intelligentPosSuccessResultDao;
    private final PrintRecordInfoDao printRecordInfoDao;
    private final ReturnCouponActivityBeanDao returnCouponActivityBeanDao;
    private final SendCouponRecordInfoDao sendCouponRecordInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from other sessions built from the
        // same map. A DAO class missing from the map would throw a NullPointerException here.
        couponRulesInfoDaoConfig = daoConfigMap.get(CouponRulesInfoDao.class).clone();
        // The scope type chosen in DaoMaster.newSession decides how entities are cached by key.
        // The scope is set before the DAO is built, and the DAO takes it from this config.
        couponRulesInfoDaoConfig.initIdentityScope(type);

        intelligentPosSuccessResultDaoConfig = daoConfigMap.get(IntelligentPosSuccessResultDao.class).clone();
        intelligentPosSuccessResultDaoConfig.initIdentityScope(type);

        printRecordInfoDaoConfig = daoConfigMap.get(PrintRecordInfoDao.class).clone();
        printRecordInfoDaoConfig.initIdentityScope(type);

        returnCouponActivityBeanDaoConfig = daoConfigMap.get(ReturnCouponActivityBeanDao.class).clone();
        returnCouponActivityBeanDaoConfig.initIdentityScope(type);

        sendCouponRecordInfoDaoConfig = daoConfigMap.get(SendCouponRecordInfoDao.class).clone();
        sendCouponRecordInfoDaoConfig.initIdentityScope(type);

        couponRulesInfoDao = new CouponRulesInfoDao(couponRulesInfoDaoConfig, this);
        intelligentPosSuccessResultDao = new IntelligentPosSuccessResultDao(intelligentPosSuccessResultDaoConfig, this);
        printRecordInfoDao = new PrintRecordInfoDao(printRecordInfoDaoConfig, this);
        returnCouponActivityBeanDao = new ReturnCouponActivityBeanDao(returnCouponActivityBeanDaoConfig, this);
        sendCouponRecordInfoDao = new SendCouponRecordInfoDao(sendCouponRecordInfoDaoConfig, this);

        // Registration maps each entity class to its DAO, so session-level calls such as insert or
        // load on an entity reach the matching DAO.
        registerDao(CouponRulesInfo.class, couponRulesInfoDao);
        registerDao(IntelligentPosSuccessResult.class, intelligentPosSuccessResultDao);
        registerDao(PrintRecordInfo.class, printRecordInfoDao);
        registerDao(ReturnCouponActivityBean.class, returnCouponActivityBeanDao);
        registerDao(SendCouponRecordInfo.class, sendCouponRecordInfoDao);
    }
    
    /**
     * Clears cached entities in all five scopes without touching the database. Objects that
     * callers still hold stay as they are, but later queries create new instances.
     */
    public void clear() {
        couponRulesInfoDaoConfig.clearIdentityScope();
        intelligentPosSuccessResultDaoConfig.clearIdentityScope();
        printRecordInfoDaoConfig.clearIdentityScope();
        returnCouponActivityBeanDaoConfig.clearIdentityScope();
        sendCouponRecordInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public CouponRulesInfoDao getCouponRulesInfoDao() {
        return couponRulesInfoDao;
    }

    public IntelligentPosSuccessResultDao getIntelligentPosSuccessResultDao() {
        return intelligentPosSuccessResultDao;
    }

    public PrintRecordInfoDao getPrintRecordInfoDao() {
        return printRecordInfoDao;
    }

    public ReturnCouponActivityBeanDao getReturnCouponActivityBeanDao() {
        return returnCouponActivityBeanDao;
    }

    public SendCouponRecordInfoDao getSendCouponRecordInfoDao() {
        return sendCouponRecordInfoDao;
    }

}
