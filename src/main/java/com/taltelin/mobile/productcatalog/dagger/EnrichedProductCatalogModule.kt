package com.taltelin.mobile.productcatalog.dagger

import android.content.Context
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.ProductRepository
import com.taltelin.mobile.commons.data.ProductRepositoryImpl
import com.taltelin.mobile.commons.data.datasource.local.ProductLocalDataSource
import com.taltelin.mobile.commons.data.datasource.local.ProductLocalDataSourceImpl
import com.taltelin.mobile.commons.data.datasource.remote.ProductRemoteDataSource
import com.taltelin.mobile.commons.data.datasource.remote.ProductRemoteDataSourceImpl
import com.taltelin.mobile.commons.room.ProductsDao
import com.taltelin.mobile.commons.service.CouponToUpcFetcher
import com.taltelin.mobile.commons.service.EmpathySearchApi
import com.taltelin.mobile.commons.service.PredictiveSearchClient
import com.taltelin.mobile.commons.service.ProductCatalogApi
import com.taltelin.mobile.commons.service.ProductSearchEventHelper
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher
import com.taltelin.mobile.commons.service.SearchClient
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.sql.CouponStateRetriever
import com.taltelin.mobile.modality.data.LAFSelectors
import com.taltelin.mobile.room.TaltelinAppDatabase
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import javax.inject.Named

/**
 * Dagger module which provides classes from the enriched product catalog client.
 */
@Module
class EnrichedProductCatalogModule {

    /**
     * Returns a new instance of [CouponToUpcFetcher].
     * @return [CouponToUpcFetcher].
     */
    @Provides
    fun providesCouponUPCFetcher(
        enrichedProductFetcher: EnrichedProductFetcher,
        productCatalogApi: ProductCatalogApi,
        configurationComponent: ConfigurationComponent,
        productRepository: ProductRepository
    ): CouponToUpcFetcher {
        // None of these providers is scoped, so each injection site gets a new instance, including
        // a newly built ProductRepository chain for this fetcher.
        return CouponToUpcFetcher(enrichedProductFetcher, productCatalogApi, configurationComponent, productRepository)
    }

    /**
     * Returns a new instance of [ProductSubstitutionsFetcher].
     * @return [ProductSubstitutionsFetcher].
     */
    @Provides
    fun providesSubstitutionsFetcher(
        enrichedProductFetcher: EnrichedProductFetcher,
        productCatalogApi: ProductCatalogApi
    ): ProductSubstitutionsFetcher {
        return ProductSubstitutionsFetcher(enrichedProductFetcher, productCatalogApi)
    }

    /**
     * Returns a new instance of [PredictiveSearchClient].
     * @return [PredictiveSearchClient].
     */
    @Provides
    fun providesPredictiveSearchClient(
        productCatalogApi: ProductCatalogApi
    ): PredictiveSearchClient {
        // ProductSearchEventHelper is constructed here rather than injected, so this client and
        // SearchClient never share one instance of it.
        return PredictiveSearchClient(
            productCatalogApi,
            ProductSearchEventHelper()
        )
    }

    /**
     * Returns a new instance of [SearchClient].
     * @return [SearchClient].
     */
    @Provides
    fun providesDeepSearchClient(
        productCatalogApi: ProductCatalogApi,
        empathySearchApi: EmpathySearchApi,
        enrichedProductFetcher: EnrichedProductFetcher,
        configurationComponent: ConfigurationComponent,
        productRepository: ProductRepository,
        lafSelectors: LAFSelectors
    ): SearchClient {
        // Like PredictiveSearchClient, this client gets its own ProductSearchEventHelper and a
        // separately built ProductRepository.
        return SearchClient(
            productCatalogApi,
            empathySearchApi,
            enrichedProductFetcher,
            ProductSearchEventHelper(),
            configurationComponent,
            productRepository,
            lafSelectors
        )
    }

    /**
     * Provides dao to interact with database for products.
     *
     * @param context [Context]
     * @return [ProductsDao]
     */
    @Provides
    fun provideProductsDao(context: Context): ProductsDao {
        // Each call constructs a TaltelinAppDatabase from the given Context and returns its DAO;
        // this module keeps no reference to the database object.
        return TaltelinAppDatabase(context).productsDao()
    }

    /**
     * Provides coupon state retriever.
     *
     * @param taltelinContext [TaltelinContext]
     * @return [CouponStateRetriever]
     */
    @Provides
    fun provideCouponStateRetriever(taltelinContext: TaltelinContext): CouponStateRetriever {
        return CouponStateRetriever(taltelinContext)
    }

    /**
     * Provides product local data source.
     *
     * @param productsDao [ProductsDao]
     * @param executor [Executor]
     * @param couponStateRetriever [CouponStateRetriever]
     * @return [ProductLocalDataSource]
     */
    @Provides
    fun provideProductLocalDataSource(
        productsDao: ProductsDao,
        executor: Executor,
        couponStateRetriever: CouponStateRetriever
    ): ProductLocalDataSource {
        return ProductLocalDataSourceImpl(productsDao, executor, couponStateRetriever)
    }

    /**
     * Provides product remote data source.
     *
     * @param productCatalogApi [ProductCatalogApi]
     * @return [ProductRemoteDataSource]
     */
    @Provides
    fun provideProductRemoteDataSource(
        productCatalogApi: ProductCatalogApi
    ): ProductRemoteDataSource {
        return ProductRemoteDataSourceImpl(productCatalogApi)
    }

    /**
     * Provides product repository.
     *
     * @param productLocalDataSource [ProductLocalDataSource]
     * @param productRemoteDataSource [ProductRemoteDataSource]
     * @param lafSelectors [LAFSelectors]
     * @return [ProductRepository]
     */
    @Provides
    fun provideProductRepository(
        productLocalDataSource: ProductLocalDataSource,
        productRemoteDataSource: ProductRemoteDataSource,
        lafSelectors: LAFSelectors
    ): ProductRepository {
        // The repository combines the DAO-backed local source and the ProductCatalogApi-backed
        // remote source provided above, plus LAFSelectors.
        return ProductRepositoryImpl(
            productLocalDataSource,
            productRemoteDataSource,
            lafSelectors
        )
    }

    /**
     * Fixed at false. Anything injecting a Boolean with this exact qualifier name always receives
     * false from this module.
     */
    @Provides
    @Named("isMonetizationEnabled")
    fun providesMonetizationFlag(): Boolean = false

    /**
     * Qualifier names match as exact strings, so an injection site using a different name will not
     * resolve to this binding.
     */
    @Provides
    @Named("feature")
    fun providesFeature(): String = ""
}
