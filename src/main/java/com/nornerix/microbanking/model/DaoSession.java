/*
 * Holds one greenDAO session: a per-session copy of each DAO's configuration and one DAO instance
 * per table, across fourteen entity types. The constructor clones each DaoConfig from the map
 * DaoMaster built and gives the clone its own identity scope of the requested type. It then builds
 * the DAO on that clone with a reference to this session and registers it under its entity class
 * for the base session's generic calls. Sessions from one DaoMaster therefore share the database
 * but not their entity caches.
 */
package com.nornerix.microbanking.model;

import java.util.Map;

import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.transactionmodel.SavedPaymentModel;
import com.nornerix.microbanking.topupAll.nea.model.NeaPaymentModel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These clones, not the DaoMaster's originals, carry the identity scope, so each cache belongs
     * to this session alone.
     */
    private final DaoConfig tokenResponseDaoConfig;
    private final DaoConfig verifyResponseDaoConfig;
    private final DaoConfig smsTokenDetailsDaoConfig;
    private final DaoConfig shortCodeResponseDaoConfig;
    private final DaoConfig loginBannerDetailsDaoConfig;
    private final DaoConfig branchDetailDaoConfig;
    private final DaoConfig serviceDetailDaoConfig;
    private final DaoConfig accountDetailDaoConfig;
    private final DaoConfig favrioteAccountModelDaoConfig;
    private final DaoConfig airlinesNationalityDaoConfig;
    private final DaoConfig airlinesSectorDaoConfig;
    private final DaoConfig beneficiaryDetailDaoConfig;
    private final DaoConfig savedPaymentModelDaoConfig;
    private final DaoConfig neaPaymentModelDaoConfig;

    /**
     * Each DAO is built once in the constructor on the matching config above and is kept for the
     * session's lifetime.
     */
    private final TokenResponseDao tokenResponseDao;
    private final VerifyResponseDao verifyResponseDao;
    private final SmsTokenDetailsDao smsTokenDetailsDao;
    private final ShortCodeResponseDao shortCodeResponseDao;
    private final LoginBannerDetailsDao loginBannerDetailsDao;
    private final BranchDetailDao branchDetailDao;
    private final ServiceDetailDao serviceDetailDao;
    private final AccountDetailDao accountDetailDao;
    private final FavrioteAccountModelDao favrioteAccountModelDao;
    private final AirlinesNationalityDao airlinesNationalityDao;
    private final AirlinesSectorDao airlinesSectorDao;
    private final BeneficiaryDetailDao beneficiaryDetailDao;
    private final SavedPaymentModelDao savedPaymentModelDao;
    private final NeaPaymentModelDao neaPaymentModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps db for its own operations; the DAOs created below get their
        // database through their DaoConfig.
        super(db);

        // clone() gives a copy whose identity scope can be set without touching the shared config
        // in daoConfigMap. get() relies on DaoMaster having registered the DAO class, since a
        // missing entry would be null here.
        tokenResponseDaoConfig = daoConfigMap.get(TokenResponseDao.class).clone();
        // For IdentityScopeType.Session this sets up a cache keyed by id, so repeated loads of one
        // row return one object; for None no cache is kept.
        tokenResponseDaoConfig.initIdentityScope(type);

        verifyResponseDaoConfig = daoConfigMap.get(VerifyResponseDao.class).clone();
        verifyResponseDaoConfig.initIdentityScope(type);

        smsTokenDetailsDaoConfig = daoConfigMap.get(SmsTokenDetailsDao.class).clone();
        smsTokenDetailsDaoConfig.initIdentityScope(type);

        shortCodeResponseDaoConfig = daoConfigMap.get(ShortCodeResponseDao.class).clone();
        shortCodeResponseDaoConfig.initIdentityScope(type);

        loginBannerDetailsDaoConfig = daoConfigMap.get(LoginBannerDetailsDao.class).clone();
        loginBannerDetailsDaoConfig.initIdentityScope(type);

        branchDetailDaoConfig = daoConfigMap.get(BranchDetailDao.class).clone();
        branchDetailDaoConfig.initIdentityScope(type);

        serviceDetailDaoConfig = daoConfigMap.get(ServiceDetailDao.class).clone();
        serviceDetailDaoConfig.initIdentityScope(type);

        accountDetailDaoConfig = daoConfigMap.get(AccountDetailDao.class).clone();
        accountDetailDaoConfig.initIdentityScope(type);

        favrioteAccountModelDaoConfig = daoConfigMap.get(FavrioteAccountModelDao.class).clone();
        favrioteAccountModelDaoConfig.initIdentityScope(type);
        airlinesNationalityDaoConfig = daoConfigMap.get(AirlinesNationalityDao.class).clone();
        airlinesNationalityDaoConfig.initIdentityScope(type);

        airlinesSectorDaoConfig = daoConfigMap.get(AirlinesSectorDao.class).clone();
        airlinesSectorDaoConfig.initIdentityScope(type);
        beneficiaryDetailDaoConfig = daoConfigMap.get(BeneficiaryDetailDao.class).clone();
        beneficiaryDetailDaoConfig.initIdentityScope(type);
        savedPaymentModelDaoConfig = daoConfigMap.get(SavedPaymentModelDao.class).clone();
        savedPaymentModelDaoConfig.initIdentityScope(type);
        neaPaymentModelDaoConfig = daoConfigMap.get(NeaPaymentModelDao.class).clone();
        neaPaymentModelDaoConfig.initIdentityScope(type);

        // DAOs are created only after every config is ready. Passing this lets each DAO reach the
        // session it belongs to.
        tokenResponseDao = new TokenResponseDao(tokenResponseDaoConfig, this);
        verifyResponseDao = new VerifyResponseDao(verifyResponseDaoConfig, this);
        smsTokenDetailsDao = new SmsTokenDetailsDao(smsTokenDetailsDaoConfig, this);
        shortCodeResponseDao = new ShortCodeResponseDao(shortCodeResponseDaoConfig, this);
        loginBannerDetailsDao = new LoginBannerDetailsDao(loginBannerDetailsDaoConfig, this);
        branchDetailDao = new BranchDetailDao(branchDetailDaoConfig, this);
        serviceDetailDao = new ServiceDetailDao(serviceDetailDaoConfig, this);
        accountDetailDao = new AccountDetailDao(accountDetailDaoConfig, this);
        favrioteAccountModelDao = new FavrioteAccountModelDao(favrioteAccountModelDaoConfig, this);
        airlinesNationalityDao = new AirlinesNationalityDao(airlinesNationalityDaoConfig, this);
        airlinesSectorDao = new AirlinesSectorDao(airlinesSectorDaoConfig, this);
        beneficiaryDetailDao = new BeneficiaryDetailDao(beneficiaryDetailDaoConfig, this);
        savedPaymentModelDao = new SavedPaymentModelDao(savedPaymentModelDaoConfig, this);
        neaPaymentModelDao = new NeaPaymentModelDao(neaPaymentModelDaoConfig, this);

        // Maps each entity class to its DAO so session calls such as insert(entity) or
        // load(BranchDetail.class, key) pick the right one. An entity class missing here cannot go
        // through those generic calls.
        registerDao(TokenResponse.class, tokenResponseDao);
        registerDao(VerifyResponse.class, verifyResponseDao);
        registerDao(SmsTokenDetails.class, smsTokenDetailsDao);
        registerDao(ShortCodeResponse.class, shortCodeResponseDao);
        registerDao(LoginBannerDetails.class, loginBannerDetailsDao);
        registerDao(BranchDetail.class, branchDetailDao);
        registerDao(ServiceDetail.class, serviceDetailDao);
        registerDao(AccountDetail.class, accountDetailDao);
        registerDao(FavrioteAccountModel.class, favrioteAccountModelDao);
        registerDao(AirlinesNationality.class, airlinesNationalityDao);
        registerDao(AirlinesSector.class, airlinesSectorDao);
        registerDao(BeneficiaryDetail.class, beneficiaryDetailDao);
        registerDao(SavedPaymentModel.class, savedPaymentModelDao);
        registerDao(NeaPaymentModel.class, neaPaymentModelDao);
    }

    /**
     * Drops every cached entity from this session's identity scopes without touching the database,
     * so the next load reads rows into new objects.
     */
    public void clear() {
        // One clear per DAO config; a DAO added to the session also needs its line here, or its
        // cached objects would survive clear().
        tokenResponseDaoConfig.clearIdentityScope();
        verifyResponseDaoConfig.clearIdentityScope();
        smsTokenDetailsDaoConfig.clearIdentityScope();
        shortCodeResponseDaoConfig.clearIdentityScope();
        loginBannerDetailsDaoConfig.clearIdentityScope();
        branchDetailDaoConfig.clearIdentityScope();
        serviceDetailDaoConfig.clearIdentityScope();
        accountDetailDaoConfig.clearIdentityScope();
        favrioteAccountModelDaoConfig.clearIdentityScope();
        airlinesNationalityDaoConfig.clearIdentityScope();
        airlinesSectorDaoConfig.clearIdentityScope();
        beneficiaryDetailDaoConfig.clearIdentityScope();
        savedPaymentModelDaoConfig.clearIdentityScope();
        neaPaymentModelDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the single DAO this session built, so all callers share its identity
     * scope.
     */
    public TokenResponseDao getTokenResponseDao() {
        return tokenResponseDao;
    }

    public VerifyResponseDao getVerifyResponseDao() {
        return verifyResponseDao;
    }

    public SmsTokenDetailsDao getSmsTokenDetailsDao() {
        return smsTokenDetailsDao;
    }

    public ShortCodeResponseDao getShortCodeResponseDao() {
        return shortCodeResponseDao;
    }

    public LoginBannerDetailsDao getLoginBannerDetailsDao() {
        return loginBannerDetailsDao;
    }

    public BranchDetailDao getBranchDetailDao() {
        return branchDetailDao;
    }

    public ServiceDetailDao getServiceDetailDao() {
        return serviceDetailDao;
    }

    public AccountDetailDao getAccountDetailDao() {
        return accountDetailDao;
    }

    public FavrioteAccountModelDao getFavrioteAccountModelDao() {
        return favrioteAccountModelDao;
    }

    public AirlinesNationalityDao getAirlinesNationalityDao() {
        return airlinesNationalityDao;
    }

    public AirlinesSectorDao getAirlinesSectorDao() {
        return airlinesSectorDao;
    }

    public BeneficiaryDetailDao getBeneficiaryDetailDao() {
        return beneficiaryDetailDao;
    }

    public SavedPaymentModelDao getSavedPaymentModelDao() {
        return savedPaymentModelDao;
    }

    /**
     * Like the other getters, returns the final instance created in the constructor, which is
     * never replaced.
     */
    public NeaPaymentModelDao getNeaPaymentModelDao() {
        return neaPaymentModelDao;
    }
}
