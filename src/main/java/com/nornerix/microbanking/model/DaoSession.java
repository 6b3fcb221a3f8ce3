package com.nornerix.microbanking.model;

import java.util.Map;

import com.nornerix.microbanking.bankingTab.favriouteaccount.model.FavrioteAccountModel;
import com.nornerix.microbanking.model.airlines.AirlinesNationality;
import com.nornerix.microbanking.model.airlines.AirlinesSector;
import com.nornerix.microbanking.model.transactionmodel.SavedPaymentModel; // datapack area
import com.nornerix.microbanking.topupAll.nea.model.NeaPaymentModel; // traffic area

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

    private final DaoConfig tokenResponseDaoConfig;
    private final DaoConfig verifyResponseDaoConfig;
    private final DaoConfig smsTokenDetailsDaoConfig;
    private final DaoConfig shortCodeResponseDaoConfig;
    private final DaoConfig loginBannerDetailsDaoConfig;
    private final DaoConfig branchDetailDaoConfig;
    // home area
    private final DaoConfig serviceDetailDaoConfig;
    private final DaoConfig accountDetailDaoConfig;
    // broker area
    private final DaoConfig favrioteAccountModelDaoConfig;
    // airlines area
    private final DaoConfig airlinesNationalityDaoConfig;
    private final DaoConfig airlinesSectorDaoConfig;
    // settings area
    private final DaoConfig beneficiaryDetailDaoConfig;
    private final DaoConfig savedPaymentModelDaoConfig; // datapack area
    // traffic area (NEA saved payments)
    private final DaoConfig neaPaymentModelDaoConfig;

    private final TokenResponseDao tokenResponseDao;
    private final VerifyResponseDao verifyResponseDao;
    private final SmsTokenDetailsDao smsTokenDetailsDao;
    private final ShortCodeResponseDao shortCodeResponseDao;
    private final LoginBannerDetailsDao loginBannerDetailsDao;
    private final BranchDetailDao branchDetailDao;
    // home area
    private final ServiceDetailDao serviceDetailDao;
    private final AccountDetailDao accountDetailDao;
    // broker area
    private final FavrioteAccountModelDao favrioteAccountModelDao;
    // airlines area
    private final AirlinesNationalityDao airlinesNationalityDao;
    private final AirlinesSectorDao airlinesSectorDao;
    // settings area
    private final BeneficiaryDetailDao beneficiaryDetailDao;
    private final SavedPaymentModelDao savedPaymentModelDao; // datapack area
    // traffic area (NEA saved payments)
    private final NeaPaymentModelDao neaPaymentModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        tokenResponseDaoConfig = daoConfigMap.get(TokenResponseDao.class).clone();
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

        // home area
        serviceDetailDaoConfig = daoConfigMap.get(ServiceDetailDao.class).clone();
        serviceDetailDaoConfig.initIdentityScope(type);

        accountDetailDaoConfig = daoConfigMap.get(AccountDetailDao.class).clone();
        accountDetailDaoConfig.initIdentityScope(type);

        // broker area
        favrioteAccountModelDaoConfig = daoConfigMap.get(FavrioteAccountModelDao.class).clone();
        favrioteAccountModelDaoConfig.initIdentityScope(type);
        // airlines area
        airlinesNationalityDaoConfig = daoConfigMap.get(AirlinesNationalityDao.class).clone();
        airlinesNationalityDaoConfig.initIdentityScope(type);

        airlinesSectorDaoConfig = daoConfigMap.get(AirlinesSectorDao.class).clone();
        airlinesSectorDaoConfig.initIdentityScope(type);
        // settings area
        beneficiaryDetailDaoConfig = daoConfigMap.get(BeneficiaryDetailDao.class).clone();
        beneficiaryDetailDaoConfig.initIdentityScope(type);
        // datapack area
        savedPaymentModelDaoConfig = daoConfigMap.get(SavedPaymentModelDao.class).clone();
        savedPaymentModelDaoConfig.initIdentityScope(type);
        // traffic area (NEA saved payments)
        neaPaymentModelDaoConfig = daoConfigMap.get(NeaPaymentModelDao.class).clone();
        neaPaymentModelDaoConfig.initIdentityScope(type);

        tokenResponseDao = new TokenResponseDao(tokenResponseDaoConfig, this);
        verifyResponseDao = new VerifyResponseDao(verifyResponseDaoConfig, this);
        smsTokenDetailsDao = new SmsTokenDetailsDao(smsTokenDetailsDaoConfig, this);
        shortCodeResponseDao = new ShortCodeResponseDao(shortCodeResponseDaoConfig, this);
        loginBannerDetailsDao = new LoginBannerDetailsDao(loginBannerDetailsDaoConfig, this);
        branchDetailDao = new BranchDetailDao(branchDetailDaoConfig, this);
        // home area
        serviceDetailDao = new ServiceDetailDao(serviceDetailDaoConfig, this);
        accountDetailDao = new AccountDetailDao(accountDetailDaoConfig, this);
        // broker area
        favrioteAccountModelDao = new FavrioteAccountModelDao(favrioteAccountModelDaoConfig, this);
        // airlines area
        airlinesNationalityDao = new AirlinesNationalityDao(airlinesNationalityDaoConfig, this);
        airlinesSectorDao = new AirlinesSectorDao(airlinesSectorDaoConfig, this);
        // settings area
        beneficiaryDetailDao = new BeneficiaryDetailDao(beneficiaryDetailDaoConfig, this);
        savedPaymentModelDao = new SavedPaymentModelDao(savedPaymentModelDaoConfig, this); // datapack area
        // traffic area (NEA saved payments)
        neaPaymentModelDao = new NeaPaymentModelDao(neaPaymentModelDaoConfig, this);

        registerDao(TokenResponse.class, tokenResponseDao);
        registerDao(VerifyResponse.class, verifyResponseDao);
        registerDao(SmsTokenDetails.class, smsTokenDetailsDao);
        registerDao(ShortCodeResponse.class, shortCodeResponseDao);
        registerDao(LoginBannerDetails.class, loginBannerDetailsDao);
        registerDao(BranchDetail.class, branchDetailDao);
        // home area
        registerDao(ServiceDetail.class, serviceDetailDao);
        registerDao(AccountDetail.class, accountDetailDao);
        // broker area
        registerDao(FavrioteAccountModel.class, favrioteAccountModelDao);
        // airlines area
        registerDao(AirlinesNationality.class, airlinesNationalityDao);
        registerDao(AirlinesSector.class, airlinesSectorDao);
        // settings area
        registerDao(BeneficiaryDetail.class, beneficiaryDetailDao);
        registerDao(SavedPaymentModel.class, savedPaymentModelDao); // datapack area
        // traffic area (NEA saved payments)
        registerDao(NeaPaymentModel.class, neaPaymentModelDao);
    }

    public void clear() {
        tokenResponseDaoConfig.clearIdentityScope();
        verifyResponseDaoConfig.clearIdentityScope();
        smsTokenDetailsDaoConfig.clearIdentityScope();
        shortCodeResponseDaoConfig.clearIdentityScope();
        loginBannerDetailsDaoConfig.clearIdentityScope();
        branchDetailDaoConfig.clearIdentityScope();
        // home area
        serviceDetailDaoConfig.clearIdentityScope();
        accountDetailDaoConfig.clearIdentityScope();
        // broker area
        favrioteAccountModelDaoConfig.clearIdentityScope();
        // airlines area
        airlinesNationalityDaoConfig.clearIdentityScope();
        airlinesSectorDaoConfig.clearIdentityScope();
        // settings area
        beneficiaryDetailDaoConfig.clearIdentityScope();
        savedPaymentModelDaoConfig.clearIdentityScope(); // datapack area
        // traffic area (NEA saved payments)
        neaPaymentModelDaoConfig.clearIdentityScope();
    }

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

    // home area
    public ServiceDetailDao getServiceDetailDao() {
        return serviceDetailDao;
    }

    public AccountDetailDao getAccountDetailDao() {
        return accountDetailDao;
    }

    // broker area
    public FavrioteAccountModelDao getFavrioteAccountModelDao() {
        return favrioteAccountModelDao;
    }

    // airlines area
    public AirlinesNationalityDao getAirlinesNationalityDao() {
        return airlinesNationalityDao;
    }

    public AirlinesSectorDao getAirlinesSectorDao() {
        return airlinesSectorDao;
    }

    // settings area
    public BeneficiaryDetailDao getBeneficiaryDetailDao() {
        return beneficiaryDetailDao;
    }

    // datapack area
    public SavedPaymentModelDao getSavedPaymentModelDao() {
        return savedPaymentModelDao;
    }

    // traffic area (NEA saved payments)
    public NeaPaymentModelDao getNeaPaymentModelDao() {
        return neaPaymentModelDao;
    }
}
