package app.locale;

import static org.junit.Assert.*;

import java.util.Locale;
import org.junit.Test;

public class LocaleTest {

    @Test
    public void daytalkCodesAndBrandValues() {
        assertEquals(35, new CodeCalculator().computeCode(3, 5));
        assertEquals("9", CodeCalculator.INSTANCE.getTypeCode());
        assertEquals(19, CodeCalculator.INSTANCE.getCodeValue());
        BrandResolver brand = BrandResolver.INSTANCE;
        assertEquals("daytalk", brand.getBrandId());
        assertEquals("daytalk_android", brand.getPlatformName());
        assertEquals("support@brand-f.example", brand.getSupportEmail());
        assertTrue(brand.getLogoUrl().startsWith("https://cdn.example/logos/brand-f_logo.gif?time="));
        assertEquals("https://images.chatapp.example/brand3_event_female.jpg", EventImages.instance.getFemaleEventImage());
        assertEquals("https://images.chatapp.example/brand3_event_male_global.jpg", EventImages.instance.getMaleGlobalEventImage());
    }

    @Test
    public void countryChecksIgnoreCaseAndRejectOthers() {
        CountryChecker checker = CountryChecker.INSTANCE;
        assertEquals("KR", checker.getCountryCode());
        assertTrue(checker.isLoginCountry("kr"));
        assertFalse(checker.isLoginCountry("JP"));
        assertTrue(checker.isSupportedCountry("tw"));
        assertFalse(checker.isSupportedCountry("US"));
        try {
            checker.isLoginCountry(null);
            fail("null accepted");
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void termsUrlFollowsCurrentLocale() {
        Locale saved = Locale.getDefault();
        try {
            Locale.setDefault(Locale.KOREAN);
            assertEquals("https://api.chatapp.example/startup/terms?&app=daytalk&lang=KO&type=service",
                    TermsUrls.instance.getServiceTermsUrl());
            Locale.setDefault(Locale.ENGLISH);
            assertTrue(TermsUrls.instance.getPrivacyTermsUrl().endsWith("&lang=EN&type=privacy"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
