package com.yy.mobile.unionyyfansclub;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.mobile.unionyyfansclub";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 5981;
  public static final String VERSION_NAME = "5.0.1-SNAPSHOT";
  public static final int BUILD_NUMBER = 5981;
  public static final String BUILD_OBJ = "audiencevivo_15_fansclub_feature";


  public static final String [] KINDS_INJECT_NAME_ARRAY = new String[]{"audiencevivoKINDSaudiencevivo_15_fansclub_feature","audiencevivoKINDSanchortask","audiencevivoKINDSbaseapi","audiencevivoKINDSchannelpkannotation","audiencevivoKINDSchannelpkcompiler","audiencevivoKINDSchannelpkcoremodule","audiencevivoKINDSchannelpkcreategift","audiencevivoKINDScommonsdk","audiencevivoKINDScrash_support","audiencevivoKINDSdemo","audiencevivoKINDSfakesmall","audiencevivoKINDSframework","audiencevivoKINDSheytapapi","audiencevivoKINDSliveannotation","audiencevivoKINDSliveapi","audiencevivoKINDSlivecompiler","audiencevivoKINDSlivetemplate","audiencevivoKINDSlivevote","audiencevivoKINDSmainannotation","audiencevivoKINDSmainapi","audiencevivoKINDSmaincompiler","audiencevivoKINDSmpapi","audiencevivoKINDSopensdk","audiencevivoKINDSpackagevivoaar","audiencevivoKINDSplugin_ent_live_core","audiencevivoKINDSpluginunionbase","audiencevivoKINDSpluginunionchannelpk","audiencevivoKINDSpluginunionlive","audiencevivoKINDSpluginunionmain","audiencevivoKINDSpluginunionpersonalcenter","audiencevivoKINDSpull_to_refresh","audiencevivoKINDSsdkwrapper","audiencevivoKINDSunionfansclub","audiencevivoKINDSunionmedal","audiencevivoKINDSunionrevenuebase","audiencevivoKINDSunionsdk","audiencevivoKINDSvivo","audiencevivoKINDSvivoapi","audiencevivoKINDSyymobile_core"};

  public static final int SVN_REVISION = 1;

}
