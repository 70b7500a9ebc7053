package mmc.growappfull;

public final class R {
    public static final class array {
        public static final int arrDictionary=0x7f060005;
        public static final int arrLengths=0x7f06000a;
        public static final int arrLengthsResolveToMeter=0x7f06000b;
        public static final int arrLetters=0x7f060004;
        public static final int arrMedStrains=0x7f06000d;
        public static final int arrNutrientResults=0x7f060003;
        public static final int arrNutrients=0x7f060002;
        public static final int arrTemperatures=0x7f06000c;
        public static final int arrVolumes=0x7f060008;
        public static final int arrVolumesResolveToMeter=0x7f060009;
        public static final int arrWeights=0x7f060006;
        public static final int arrWeightsResolveToGrams=0x7f060007;
        public static final int strNutesCause=0x7f060001;
        public static final int strNutesSymptom=0x7f060000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
        public static final int icon_gww=0x7f020001;
        public static final int icon_jrg=0x7f020002;
        public static final int icon_mmc=0x7f020003;
        public static final int icon_sfg=0x7f020004;
        public static final int icon_sga=0x7f020005;
    }
    public static final class id {
        public static final int Amount=0x7f07004d;
        public static final int ButtonAddNote=0x7f070021;
        public static final int ButtonAddPhoto=0x7f070022;
        public static final int ButtonAdvanced=0x7f070029;
        public static final int ButtonBackupJournal=0x7f070023;
        public static final int ButtonBrowse=0x7f07000e;
        public static final int ButtonBrowseNutes=0x7f070043;
        public static final int ButtonBrowseStrains=0x7f07003c;
        public static final int ButtonCO2Calculate=0x7f070007;
        public static final int ButtonCO2Calculator=0x7f070030;
        public static final int ButtonContact=0x7f070035;
        public static final int ButtonDeleteJournal=0x7f070025;
        public static final int ButtonDictionary=0x7f07002d;
        public static final int ButtonEnergyCalculate=0x7f07001c;
        public static final int ButtonEnergyCalculator=0x7f070031;
        public static final int ButtonGo=0x7f07000c;
        public static final int ButtonGoodWeedWanted=0x7f070049;
        public static final int ButtonGrow=0x7f070027;
        public static final int ButtonGrowJournal=0x7f070032;
        public static final int ButtonGrowSuppliers=0x7f070037;
        public static final int ButtonHarvest=0x7f07002a;
        public static final int ButtonHowTo=0x7f07002e;
        public static final int ButtonHydro=0x7f07002b;
        public static final int ButtonJointRollingGuide=0x7f070047;
        public static final int ButtonMedStrainDB=0x7f07002f;
        public static final int ButtonMedicinalMarijuanaCookbook=0x7f07004b;
        public static final int ButtonNext=0x7f07004f;
        public static final int ButtonNutrients=0x7f070033;
        public static final int ButtonOtherApps=0x7f070036;
        public static final int ButtonPest=0x7f070028;
        public static final int ButtonRestoreJournal=0x7f070024;
        public static final int ButtonSetup=0x7f070026;
        public static final int ButtonStart=0x7f070042;
        public static final int ButtonUnitConverter=0x7f070034;
        public static final int ExplainText=0x7f07001f;
        public static final int HelloCO2Calculator=0x7f070003;
        public static final int HelloEnergyCalculator=0x7f070010;
        public static final int HelloJournal=0x7f07001e;
        public static final int LinearLayoutDict02=0x7f070008;
        public static final int LinearLayoutDict03=0x7f070039;
        public static final int NoteEdit=0x7f070020;
        public static final int ScrollView01=0x7f07003e;
        public static final int ScrollViewDict01=0x7f070001;
        public static final int ScrollViewDict02=0x7f070038;
        public static final int Search=0x7f07000a;
        public static final int Search2=0x7f07003a;
        public static final int Search3=0x7f07003d;
        public static final int SearchEdit=0x7f07000b;
        public static final int Title=0x7f070009;
        public static final int UnitExplain=0x7f07004c;
        public static final int browseNutrients=0x7f070045;
        public static final int co2DepthInches=0x7f070006;
        public static final int co2HeightInches=0x7f070005;
        public static final int co2WidthInches=0x7f070004;
        public static final int energyDaysFlowerLighting=0x7f070014;
        public static final int energyDaysVegLighting=0x7f070011;
        public static final int energyElectricityCost=0x7f07001b;
        public static final int energyHoursAir=0x7f070017;
        public static final int energyHoursFlowerLighting=0x7f070015;
        public static final int energyHoursMisc=0x7f070019;
        public static final int energyHoursVegLighting=0x7f070012;
        public static final int energyWattageAir=0x7f070018;
        public static final int energyWattageFlowerLighting=0x7f070016;
        public static final int energyWattageVegLighting=0x7f070013;
        public static final int energyWattsMisc=0x7f07001a;
        public static final int explainNutrients=0x7f070041;
        public static final int helloBrowseNutrients=0x7f070044;
        public static final int helloNutrients=0x7f070040;
        public static final int homeicon=0x7f07002c;
        public static final int icongww=0x7f070048;
        public static final int iconjrg=0x7f070046;
        public static final int iconmmc=0x7f07004a;
        public static final int layCO2Calcualtor=0x7f070002;
        public static final int layEnergyCalcualtor=0x7f07000f;
        public static final int layJournal=0x7f07001d;
        public static final int layoutNutrients=0x7f07003f;
        public static final int spinnerConditions=0x7f07003b;
        public static final int spinnerFrom=0x7f07004e;
        public static final int spinnerLetters=0x7f07000d;
        public static final int surface_camera=0x7f070000;
    }
    public static final class layout {
        public static final int camera_surface=0x7f030000;
        public static final int co2calculator=0x7f030001;
        public static final int dictionary=0x7f030002;
        public static final int energycalculator=0x7f030003;
        public static final int growjournal=0x7f030004;
        public static final int growjournalbrowser=0x7f030005;
        public static final int howto=0x7f030006;
        public static final int main=0x7f030007;
        public static final int medstraindb=0x7f030008;
        public static final int nutrients=0x7f030009;
        public static final int nutrientsbrowser=0x7f03000a;
        public static final int otherapps=0x7f03000b;
        public static final int unitconvert=0x7f03000c;
    }
    public static final class raw {
        public static final int manual_advanced=0x7f040000;
        public static final int manual_grow=0x7f040001;
        public static final int manual_harvest=0x7f040002;
        public static final int manual_hydro=0x7f040003;
        public static final int manual_pests=0x7f040004;
        public static final int manual_setup=0x7f040005;
    }
    public static final class string {
        public static final int ChooseACondition=0x7f05000d;
        public static final int ChooseALetter=0x7f05000c;
        public static final int ChooseAUnit=0x7f05000e;
        public static final int HelloCO2Calculator=0x7f050007;
        public static final int app_name=0x7f050008;
        public static final int explainNutrients=0x7f050004;
        public static final int getintouch=0x7f050001;
        public static final int helloEnergyCalculator=0x7f050006;
        public static final int helloGrowJournal=0x7f050005;
        public static final int helloHome=0x7f050000;
        public static final int helloHowTo=0x7f050002;
        public static final int helloNutrients=0x7f050003;
        public static final int no=0x7f05000a;
        public static final int ok=0x7f05000b;
        public static final int yes=0x7f050009;
    }
}
